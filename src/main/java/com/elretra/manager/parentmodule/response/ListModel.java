/*
 * Gson target for the pending-request list. Each entry's id, originator and date_time are filled
 * by matching field names.
 */
package com.elretra.manager.parentmodule.response;

import java.util.List;

public class ListModel {

    private List<Info> list;

    public List<Info> getList() { return list; }

    public static class Info {
        private int id;
        private String originator;
        /**
         * Kept as the string the server sends. No date parsing happens here.
         */
        private String date_time;

        public int getId() { return id; }
        public String getOriginator() { return originator; }
        public String getDate_time() { return date_time; }
    }
}
