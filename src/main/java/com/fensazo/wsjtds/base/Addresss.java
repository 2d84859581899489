/*
 * Holds the IP location response: a status, a message and a nested Result. All values are read
 * only through getters.
 */
package com.fensazo.wsjtds.base;

/**
 * IP 归属地查询（/ip/location）的返回：status 为 0 时 result 有效
 */
public class Addresss {
    private int status;
    private String msg;
    private Result result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    /**
     * province and city are the fields the region check matches against. Either may be null, and
     * that check allows for it.
     */
    public static class Result {
        private String ip;
        private String area;
        private String type;
        private String country;
        private String province;
        private String city;

        public String getIp() {
            return ip;
        }

        public String getArea() {
            return area;
        }

        public String getType() {
            return type;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
