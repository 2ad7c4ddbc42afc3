/*
 * Holds one issuance as five strings with getters and setters and no checks, so any field may be
 * null. The tests expect key to be the push's id, taxonomyCat a category label such as REPUBLIC
 * ACT, and notifStatus RCV for a freshly received push.
 */
package gazette.models;

/**
 * One stored issuance. The repository queries taxonomyCat and notifStatus by these field names.
 */
public class Issuance {
    private String title;
    private String link;
    private String key;
    private String taxonomyCat;
    private String notifStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTaxonomyCat() {
        return taxonomyCat;
    }

    public void setTaxonomyCat(String taxonomyCat) {
        this.taxonomyCat = taxonomyCat;
    }

    public String getNotifStatus() {
        return notifStatus;
    }

    public void setNotifStatus(String notifStatus) {
        this.notifStatus = notifStatus;
    }
}
