/*
 * Plain record of an uploaded file's metadata: id, base id, file type, an image flag, name,
 * address, uploader and upload date. Every field is a public string, readable directly or through
 * the matching getter and setter. There is no explicit constructor, so each field stays null until
 * it is set. Values such as IsImage and UploadDate are kept as strings and are not parsed here.
 */
package com.jalvizo.ctl.firecontrol.bean;

public class Attachment {

    public String ID;
    public String BaseID;
    public String FileType;
    public String IsImage;
    public String FileName;
    public String FileAddress;
    public String UploadUser;
    public String UploadDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String BaseID) {
        this.BaseID = BaseID;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getIsImage() {
        return IsImage;
    }

    public void setIsImage(String IsImage) {
        this.IsImage = IsImage;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileAddress() {
        return FileAddress;
    }

    public void setFileAddress(String FileAddress) {
        this.FileAddress = FileAddress;
    }

    public String getUploadUser() {
        return UploadUser;
    }

    public void setUploadUser(String UploadUser) {
        this.UploadUser = UploadUser;
    }

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String UploadDate) {
        this.UploadDate = UploadDate;
    }
}
