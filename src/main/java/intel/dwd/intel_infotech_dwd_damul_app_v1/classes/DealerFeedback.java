/*
 * Carries one dealer feedback entry: a date string, the dealer's number and name, the message text
 * and an int status, all set through the constructor and changeable through setters. Nothing is
 * validated or derived; the date stays a plain string, so any format or ordering rules are left to
 * callers.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class DealerFeedback {
    private String FeedbackDate;
    private int DealerNumber;
    private String DealerName;
    private String DealerMessage;
    private int DealerFeedbackStatus;
    //Constructor
    public  DealerFeedback(String FeedbackDate, int DealerNumber, String DealerName,String DealerMessage, int DealerFeedbackStatus){
        // Arguments follow field order: date, dealer number, name, message, status.
        super();
        this.FeedbackDate=FeedbackDate;
        this.DealerNumber=DealerNumber;
        this.DealerName=DealerName;
        this.DealerMessage=DealerMessage;
        this.DealerFeedbackStatus=DealerFeedbackStatus;
    }

    //Getters And Setters
    public String getFeedbackDate() {
        return FeedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        FeedbackDate = feedbackDate;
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

    public String getDealerMessage() {
        return DealerMessage;
    }

    public void setDealerMessage(String dealerMessage) {
        DealerMessage = dealerMessage;
    }

    /**
     * Stored as given; no status value has a meaning inside this class.
     */
    public int getDealerFeedbackStatus() {
        return DealerFeedbackStatus;
    }

    public void setDealerFeedbackStatus(int dealerFeedbackStatus) {
        DealerFeedbackStatus = dealerFeedbackStatus;
    }
}
