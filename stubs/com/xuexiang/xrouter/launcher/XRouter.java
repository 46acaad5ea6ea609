// Stand-in for XRouter's XRouter (com.xuexiang:xrouter, not served): only inject(), which fills
// @AutoWired fields. No page of the app declares any, so there is nothing to inject.
package com.xuexiang.xrouter.launcher;

public final class XRouter {

    private static final XRouter INSTANCE = new XRouter();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        // no autowired fields in the app's pages
    }
}
