/*
 * Pairs a name with a list of string values in public fields; the constructor keeps the caller's
 * list reference without copying it.
 */
package com.ellatia.sample.core.http.entity;

import java.util.List;

public class MaterialInfo {
    public String name;
    public List<String> values;

    public MaterialInfo(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }
}
