package com.oppo.ubeauty.basic.constant;

/**
 * Statistics event names.
 */
public final class EventKeys {

    /**
     * One event per tab of the activity-entry page, which shows at most four tabs.
     */
    public static final String[] TAB_EVENTS = {
            "click_act_entry_tab_1", "click_act_entry_tab_2", "click_act_entry_tab_3", "click_act_entry_tab_4"
    };
}
