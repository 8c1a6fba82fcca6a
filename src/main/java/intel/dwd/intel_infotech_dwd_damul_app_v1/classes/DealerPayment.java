/*
 * Carries one payment received from a dealer: date, dealer number and name, a reference number,
 * the amount, the payment mode, free-text details and an int status. Everything is set through one
 * constructor and can be replaced later by setters, with no checks. PaymentDetailsListAdapter
 * shows the date, amount and mode of each entry and picks its status picture from the status
 * value.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class DealerPayment {

    private String PaymentDate;
    private int DealerNumber;
    private String DealerName;
    private String AmountReferenceNumber;
    private double ReceivedAmount ;
    private String ModeOfPayment;
    private String DealerPaymentOtherDetails;
    /**
     * PaymentDetailsListAdapter treats 0 as unsynced and any other value as synced.
     */
    private int DealerPaymentStatus;
    //Constructor
    public  DealerPayment(String PaymentDate, int DealerNumber, String DealerName,String AmountReferenceNumber,double ReceivedAmount,
                          String ModeOfPayment,String DealerPaymentOtherDetails,int DealerPaymentStatus){
        // The eight arguments map one to one onto the fields in declaration order; only the dealer
        // number, ReceivedAmount and the status are not strings.
        super();
        this.PaymentDate=PaymentDate;
        this.DealerNumber=DealerNumber;
        this.DealerName=DealerName;
        this.AmountReferenceNumber=AmountReferenceNumber;
        this.ReceivedAmount=ReceivedAmount;
        this.ModeOfPayment=ModeOfPayment;
        this.DealerPaymentOtherDetails=DealerPaymentOtherDetails;
        this.DealerPaymentStatus=DealerPaymentStatus;
    }

    //Getters And Setters
    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public int getDealerNumber() {
        return DealerNumber;
    }

    public void setDealerNumber(int dealerNumber) {
        DealerNumber = dealerNumber;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    /**
     * Kept as a string, so leading zeros and letters in the reference survive exactly as passed.
     */
    public String getAmountReferenceNumber() {
        return AmountReferenceNumber;
    }

    public void setAmountReferenceNumber(String amountReferenceNumber) {
        AmountReferenceNumber = amountReferenceNumber;
    }

    public double getReceivedAmount() {
        return ReceivedAmount;
    }

    public void setReceivedAmount(double receivedAmount) {
        ReceivedAmount = receivedAmount;
    }

    public String getModeOfPayment() {
        return ModeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        ModeOfPayment = modeOfPayment;
    }

    public String getDealerPaymentOtherDetails() {
        return DealerPaymentOtherDetails;
    }

    public void setDealerPaymentOtherDetails(String dealerPaymentOtherDetails) {
        DealerPaymentOtherDetails = dealerPaymentOtherDetails;
    }

    public int getDealerPaymentStatus() {
        return DealerPaymentStatus;
    }

    public void setDealerPaymentStatus(int dealerPaymentStatus) {
        DealerPaymentStatus = dealerPaymentStatus;
    }
}
