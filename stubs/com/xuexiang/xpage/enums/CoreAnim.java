// Stand-in for XPage's CoreAnim (com.xuexiang:xpage, not served): a page's transition when it is
// opened. none shows it at once; slide (the default) runs the fragment open/close transition.
package com.xuexiang.xpage.enums;

/**
 * Only none and slide exist in this stub, while XPage's CoreAnim also offers present, fade and
 * zoom.
 */
public enum CoreAnim {
    none,
    slide
}
