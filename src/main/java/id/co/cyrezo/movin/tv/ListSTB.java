/*
 * Holds one set-top box name, given at construction and readable or replaceable later.
 */
package id.co.cyrezo.movin.tv;

public class ListSTB {
    public String STBName;

    public String getSTBName() {
        return STBName;
    }

    public void setSTBName(String STBName) {
        this.STBName = STBName;
    }

    public ListSTB(String STBName) {
        this.STBName = STBName;
    }
}
