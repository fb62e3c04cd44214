/*
 * Immutable value for one inbox message, set in the constructor and read through getters.
 * PhoneActivity counts the exact text "unread" in the same stored status list to set the inbox
 * badge.
 */
package id.co.cyrezo.movin.phone.more;

/**
 * One inbox message: the subtitle FCMMessagingService stores is the message's date, and the
 * fourth list it keeps (itemstatusread) is its "read"/"unread" status.
 */
public class InboxList {
    private final String title;
    private final String content;
    private final String date;
    private final String status;

    public InboxList(String title, String content, String date, String status) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.status = status;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getDate() { return date; }
    public String getStatus() { return status; }
}
