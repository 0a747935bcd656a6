/*
 * Holds a description string and an untyped list of child entries.
 */
package com.branetra.returntolife.wight.DropMenu;

import java.util.List;

public class FilterType {
    public String desc;
    public List child;
}
