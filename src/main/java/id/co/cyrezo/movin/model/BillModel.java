/*
 * Holds one bill for a biller and account, with its total and a payment state. It moves between
 * Android components as a Parcelable: writeToParcel and the Parcel constructor must handle the
 * same six fields in the same order. StateEvent lists the payment states, and each state gives a
 * short lowercase label through StateDescribeableElement.
 */
package id.co.cyrezo.movin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class BillModel implements Parcelable {

    /**
     * Used by Android to rebuild bills from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<BillModel> CREATOR = new Creator<BillModel>() {
        @Override
        public BillModel createFromParcel(Parcel in) {
            return new BillModel(in);
        }

        @Override
        public BillModel[] newArray(int size) {
            return new BillModel[size];
        }
    };
    private String billerId;
    //biller name
    private String billerName;
    private String accountNumber;
    private String accountName;
    /**
     * Parceled with writeSerializable rather than as a string, so the exact value and scale of the
     * BigDecimal are kept.
     */
    private BigDecimal totalBill;
    //mode state
    private transient StateEvent state;

    public String getBillerId() {
        return billerId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public BigDecimal getTotalBill() {
        return totalBill;
    }

    public void setTotalBill(BigDecimal totalBill) {
        this.totalBill = totalBill;
    }

    public StateEvent getState() {
        return state;
    }

    public void setState(StateEvent state) {
        this.state = state;
    }

    /**
     * Write order is billerId, billerName, accountNumber, accountName, totalBill, state, and the
     * Parcel constructor must read in exactly this order. state is marked transient, but it is
     * still written here, so it does travel through a Parcel; writeValue also copes with a null
     * state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billerId);
        dest.writeString(this.billerName);
        dest.writeString(this.accountNumber);
        dest.writeString(this.accountName);
        dest.writeSerializable(this.totalBill);
        dest.writeValue(this.state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null, including state and totalBill, until the setters are called.
     */
    public BillModel() {

    }

    /**
     * Reads back in the order writeToParcel wrote. The class loader of StateEvent is passed so
     * readValue can resolve the enum.
     */
    protected BillModel(Parcel in) {
        this.billerId = in.readString();
        this.billerName = in.readString();
        this.accountNumber = in.readString();
        this.accountName = in.readString();
        this.totalBill = (BigDecimal) in.readSerializable();
        this.state = (StateEvent) in.readValue(StateEvent.class.getClassLoader());
    }

    /**
     * Gives any state element a human-readable label.
     */
    public interface StateDescribeableElement {
        String getDescription();
    }

    public enum StateEvent implements StateDescribeableElement {
        UNKNOWN,
        BILLS_PENDING,
        BILLS_ERROR,
        BILLS_UNPAID,
        BILLS_PAYING,
        BILLS_PAID;

        /**
         * Maps each constant to a lowercase label; for example, BILLS_UNPAID gives "unpaid". Every
         * constant has its own case, so the result is never null.
         */
        @Override
        public String getDescription() {
            String description = null;
            switch (this) {
                case UNKNOWN:
                    description = "unknown";
                    break;
                case BILLS_PENDING:
                    description = "pending";
                    break;
                case BILLS_ERROR:
                    description = "error";
                    break;
                case BILLS_UNPAID:
                    description = "unpaid";
                    break;
                case BILLS_PAYING:
                    description = "paying";
                    break;
                case BILLS_PAID:
                    description = "paid";
                    break;
                default:
                    break;
            }
            return description;
        }
    }
}
