/*
 * Plain holder for one video's title, description, id, thumbnail URL and duration, plus next and
 * previous page tokens. Every field starts null and is set through the setters or the
 * four-argument constructor, which leaves duration and both tokens null.
 */
package com.Welvebex.football.youtubevideos.Common;

public class VideoInformationDataModel {



    String Videoinfo;
    String Videoduration;
    String videoid;
    String imageurl;
    String nexttoken;

    String pretoken;
    String fld_description;

    public void setVideoinfo(String videoname) {
        this.Videoinfo = videoname;
    }

    public String getVideoinfo() {
        return Videoinfo;
    }

    public String getVideoduration() {
        return Videoduration;
    }

    public void setVideoduration(String fld_cell) {
        this.Videoduration = fld_cell;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoimg() {
        return imageurl;
    }

    public void setVideoimg(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Stores the next-page token. AllVideos keeps its page tokens on one instance of this class,
     * not on the list items.
     */
    public void setfld_next(String fld_nexttoken) {
        this.nexttoken = fld_nexttoken;
    }

    public String getFld_nexttoken() {
        return nexttoken;
    }

    public void setfld_pretoken(String fld_pretoken) {
        this.pretoken = fld_pretoken;
    }

    public String getFld_pretoken() {
        return pretoken;
    }

    public void setfld_description(String fld_description) {
        this.fld_description = fld_description;
    }

    public String getFld_description() {
        return fld_description;
    }


    /**
     * Arguments run name, description, id, image URL. DatabaseHandler.addFavourite takes the image
     * URL first and the id last, so the orders differ.
     */
    public VideoInformationDataModel(String videoname,String description,String videoid,String imageurl) {
        this.videoid =videoid;
        this.Videoinfo =videoname;
        this.fld_description=description;
        this.imageurl=imageurl;
    }

    public VideoInformationDataModel() {

    }

}
