/*
 * Gson target for the studies menu. studies.colligate holds the entries, each with display fields
 * (icon, colour, function_name) and launch fields (event, url, android_package,
 * package_parameter). There are no annotations, so field names must match the JSON keys exactly.
 */
package com.elretra.manager.parentmodule.response;

import java.util.List;

public class StudentMenuModel {

    private StudiesEntity studies;

    public StudiesEntity getStudies() { return studies; }

    public static class StudiesEntity {
        private List<Colligate> colligate;

        public List<Colligate> getColligate() { return colligate; }
    }

    /**
     * Read-only after parsing. A key missing from the JSON leaves its field null, or 0 for
     * function_id.
     */
    public static class Colligate {
        private String icon;
        private String colour;
        private String function_name;
        private String event;
        private int function_id;
        private String url;
        private String android_package;
        private String package_parameter;

        public String getIcon() { return icon; }
        public String getColour() { return colour; }
        public String getFunction_name() { return function_name; }
        public String getEvent() { return event; }
        public int getFunction_id() { return function_id; }
        public String getUrl() { return url; }
        public String getAndroid_package() { return android_package; }
        public String getPackage_parameter() { return package_parameter; }
    }
}
