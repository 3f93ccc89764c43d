/*
 * Wraps a list of device status records under the single property `D`. Each record is a nested
 * static `DBean` holding a device's address, contact, codes, index, number, status, versions, id,
 * timestamps, owner code, phone and reserve field. The outer object only holds the list reference.
 * It stays null until `setD` is called.
 */
package com.jalvizo.ctl.firecontrol.bean;

import java.util.List;

public class CompanyStateList {

    /**
     * This is null on a new instance, so callers that iterate it need a null check until a list
     * has been set.
     */
    private List<DBean> D;

    /**
     * Returns the stored reference itself, so changes made through it are visible to this object.
     */
    public List<DBean> getD() {
        return D;
    }

    public void setD(List<DBean> D) {
        this.D = D;
    }

    /**
     * Declared static, so a `DBean` can be created without an instance of `CompanyStateList`.
     */
    public static class DBean {

        private String Address;
        private String Contactor;
        private String Devicecode;
        /**
         * The index, number, status and id fields are primitive ints. Unset values read as 0, not
         * null.
         */
        private int Deviceindex;
        private String Devicename;
        private int Deviceno;
        /**
         * The status is a bare int. This class gives no meaning to its values, so any mapping
         * lives with the caller.
         */
        private int Devicestatus;
        private String Hardversion;
        private int Id;
        /**
         * The online and last-update times are kept as strings. Any ordering or date arithmetic
         * first needs parsing.
         */
        private String Lastupdate;
        private String Manufacturercode;
        private String Onlinetime;
        private String Ownercode;
        private String Phone;
        private String Reserve;
        private String Softversion;

        /**
         * Like the outer class, every accessor just reads or writes its field.
         */
        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getContactor() {
            return Contactor;
        }

        public void setContactor(String Contactor) {
            this.Contactor = Contactor;
        }

        public String getDevicecode() {
            return Devicecode;
        }

        public void setDevicecode(String Devicecode) {
            this.Devicecode = Devicecode;
        }

        public int getDeviceindex() {
            return Deviceindex;
        }

        public void setDeviceindex(int Deviceindex) {
            this.Deviceindex = Deviceindex;
        }

        public String getDevicename() {
            return Devicename;
        }

        public void setDevicename(String Devicename) {
            this.Devicename = Devicename;
        }

        public int getDeviceno() {
            return Deviceno;
        }

        public void setDeviceno(int Deviceno) {
            this.Deviceno = Deviceno;
        }

        public int getDevicestatus() {
            return Devicestatus;
        }

        public void setDevicestatus(int Devicestatus) {
            this.Devicestatus = Devicestatus;
        }

        public String getHardversion() {
            return Hardversion;
        }

        public void setHardversion(String Hardversion) {
            this.Hardversion = Hardversion;
        }

        /**
         * Returns 0 for a record whose id was never set, which looks the same as a real id of 0.
         */
        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getLastupdate() {
            return Lastupdate;
        }

        public void setLastupdate(String Lastupdate) {
            this.Lastupdate = Lastupdate;
        }

        public String getManufacturercode() {
            return Manufacturercode;
        }

        public void setManufacturercode(String Manufacturercode) {
            this.Manufacturercode = Manufacturercode;
        }

        public String getOnlinetime() {
            return Onlinetime;
        }

        public void setOnlinetime(String Onlinetime) {
            this.Onlinetime = Onlinetime;
        }

        public String getOwnercode() {
            return Ownercode;
        }

        public void setOwnercode(String Ownercode) {
            this.Ownercode = Ownercode;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getReserve() {
            return Reserve;
        }

        public void setReserve(String Reserve) {
            this.Reserve = Reserve;
        }

        public String getSoftversion() {
            return Softversion;
        }

        public void setSoftversion(String Softversion) {
            this.Softversion = Softversion;
        }
    }
}
