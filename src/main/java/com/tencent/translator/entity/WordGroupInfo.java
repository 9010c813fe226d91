/*
 * Holds one dictionary word with its detail id and level entries. GroupInfo is an inner class, so
 * it is created through an instance, as in wordInfo.new GroupInfo().
 */
package com.tencent.translator.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordGroupInfo implements Serializable {
    public String mDetailId = "";
    public List<GroupInfo> mGroupInfoArrays = new ArrayList();
    public String mWord = "";

    public class GroupInfo implements Serializable {
        public int mLevel = 0;
        public String mLevelName = "";

        public GroupInfo() {
        }
    }
}
