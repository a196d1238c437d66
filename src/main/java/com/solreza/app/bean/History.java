package com.solreza.app.bean;

/**
 * One watched video: what was played, where playback stopped and how it was set up. A row of the
 * History table.
 */
public class History {
    /** The history entry's key: the site key and the video id. */
    private String key;
    private String vodPic;
    private String vodName;
    /** The play source (flag) last watched. */
    private String vodFlag;
    /** The episode last watched. */
    private String vodRemarks;
    private String episodeUrl;
    /** Whether the episode list is shown in reverse. */
    private boolean revSort;
    /** Whether episodes play in reverse order. */
    private boolean revPlay;
    /** When the entry was last written, in epoch milliseconds. */
    private long createTime;
    /** Intro length to skip, in milliseconds. */
    private long opening;
    /** Outro length to skip, in milliseconds. */
    private long ending;
    private long position;
    private long duration;
    private float speed;
    /** The video scale mode. */
    private int scale;
    /** The config (line) the entry belongs to. */
    private int cid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodFlag() {
        return vodFlag;
    }

    public void setVodFlag(String vodFlag) {
        this.vodFlag = vodFlag;
    }

    public String getVodRemarks() {
        return vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public boolean isRevSort() {
        return revSort;
    }

    public void setRevSort(boolean revSort) {
        this.revSort = revSort;
    }

    public boolean isRevPlay() {
        return revPlay;
    }

    public void setRevPlay(boolean revPlay) {
        this.revPlay = revPlay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getOpening() {
        return opening;
    }

    public void setOpening(long opening) {
        this.opening = opening;
    }

    public long getEnding() {
        return ending;
    }

    public void setEnding(long ending) {
        this.ending = ending;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
