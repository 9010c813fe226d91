package com.bralera.intl.yyn.model;

/**
 * One entry of the daily list's menu_list. The app reads no field of it yet, so it holds none.
 */
public class MenuData {
}
