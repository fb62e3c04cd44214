/*
 * Immutable value for one call-log row: all six fields are set in the constructor and only read
 * through getters.
 */
package id.co.cyrezo.movin.phone.log;

/**
 * One row of the call log, as read back from the six comma lists in the default preferences.
 * type is "1" incoming, "2" outgoing, "3" missed; typeCall is "Call" or "Vcall".
 */
public class CallLog {
    private final String name;
    private final String number;
    /**
     * Kept as an int here, while insertCallog stores it as the text "0".
     */
    private final int duration;
    private final String type;
    private final String date;
    private final String typeCall;

    public CallLog(String name, String number, int duration, String type, String date, String typeCall) {
        this.name = name;
        this.number = number;
        this.duration = duration;
        this.type = type;
        this.date = date;
        this.typeCall = typeCall;
    }

    public String getName() { return name; }
    public String getNumber() { return number; }
    public int getDuration() { return duration; }
    public String getType() { return type; }
    public String getDate() { return date; }
    public String getTypeCall() { return typeCall; }
}
