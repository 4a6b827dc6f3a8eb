/*
 * Plain holder of a group name and a raw list whose elements ExpandAdapter shows as text.
 */
package com.melvelin.entity;

import java.util.List;

/**
 * A body part and the organs under it.
 */
public class GroupData {
    public String name;
    public List children;
}
