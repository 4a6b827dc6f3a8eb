/*
 * Plain record of one reminder row; every field is public text except times, an untyped list whose
 * elements the reader must cast.
 */
package com.melvelin.yongyaotixing;

import java.util.List;

/**
 * One row of fuyaotixi_detail_info; times holds the reminder times of a day.
 */
public class MedicineReminder {
    public String id;
    public String username;
    public String drugName;
    public String repeatDay;
    public List times;
    public String startTime;
    public String reminderFlag;
    public String updateTime;
}
