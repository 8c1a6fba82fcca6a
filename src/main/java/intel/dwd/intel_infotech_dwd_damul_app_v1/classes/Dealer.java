/*
 * Holds one dealer's profile as strings plus an int status, filled by a twenty-argument
 * constructor and then read or changed one field at a time. Values are stored exactly as passed,
 * with no checks, trimming or formatting, so nulls and empty strings pass straight through. The
 * password field is reachable through two getter and setter pairs that share it.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class Dealer {

    /**
     * Each string field holds whatever the constructor received; there is no default substituted
     * for null arguments.
     */
    private String DealerName;
    private String DealerPassword;
    private String DealerAddress;
    private String DealerPinCode;
    private String DealerGSTNumber;
    private String DealerMobileNumber;
    private String DealerEmailID;
    private String DealerPANNumber;
    private String DealerAdhaarNumber;
    private String DealerZonalName;
    private String DealerOtherDetails;
    private String DealerMilkUnionName;
    private String DealerRouteName;
    private String DealerRouteName2;
    private String DealerType;
    /**
     * Stored as given; nothing in this class gives particular status values a meaning.
     */
    private int DealerStatus;
    private String DealerContractorID;
    private String DealerContractorName;
    private String DealerTaluk;
    private String DealerDistrict;
    //Constructor
    public Dealer(String DealerName, String DealerPassword, String DealerAddress,
                  String DealerPinCode, String DealerGSTNumber, String DealerMobileNumber, String DealerEmailID,
                  String DealerPANNumber, String DealerAdhaarNumber, String DealerZonalName, String DealerOtherDetails,
                  String DealerMilkUnionName, String DealerRouteName, String DealerRouteName2, String DealerType,
                  String ContractorID, String ContractorName, String Taluk, String District, int DealerStatus){
        // The parameter order differs from the field order: contractor ID, contractor name, taluk
        // and district are the sixteenth to nineteenth arguments, and status comes last as the
        // twentieth. Since the first nineteen are all Strings, two swapped arguments still compile
        // and land in each other's fields.
        super();
        this.DealerName=DealerName;
        this.DealerPassword=DealerPassword;
        this.DealerAddress=DealerAddress;
        this.DealerPinCode=DealerPinCode;
        this.DealerGSTNumber=DealerGSTNumber;
        this.DealerMobileNumber=DealerMobileNumber;
        this.DealerEmailID=DealerEmailID;
        this.DealerPANNumber=DealerPANNumber;
        this.DealerAdhaarNumber=DealerAdhaarNumber;
        this.DealerZonalName=DealerZonalName;
        this.DealerOtherDetails=DealerOtherDetails;
        this.DealerMilkUnionName=DealerMilkUnionName;
        this.DealerRouteName=DealerRouteName;
        this.DealerRouteName2=DealerRouteName2;
        this.DealerType=DealerType;
        // The short parameter names ContractorID, ContractorName, Taluk and District map onto the
        // Dealer-prefixed fields.
        this.DealerContractorID=ContractorID;
        this.DealerContractorName=ContractorName;
        this.DealerTaluk=Taluk;
        this.DealerDistrict=District;
        this.DealerStatus=DealerStatus;
    }


    //Getters and Setters

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    /**
     * Reads and writes the same DealerPassword field as getDealerPassword and setDealerPassword
     * further down, so a change through either pair is seen by the other.
     */
    public String getDealerLoginPassword() {
        return DealerPassword;
    }

    public void setDealerLoginPassword(String dealerLoginPassword) {
        DealerPassword = dealerLoginPassword;
    }

    public String getDealerAddress() {
        return DealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        DealerAddress = dealerAddress;
    }

    public String getDealerPinCode() {
        return DealerPinCode;
    }

    public void setDealerPinCode(String dealerPinCode) {
        DealerPinCode = dealerPinCode;
    }

    public String getDealerGSTNumber() {
        return DealerGSTNumber;
    }

    public void setDealerGSTNumber(String dealerGSTNumber) {
        DealerGSTNumber = dealerGSTNumber;
    }

    public String getDealerMobileNumber() {
        return DealerMobileNumber;
    }

    public void setDealerMobileNumber(String dealerMobileNumber) {
        DealerMobileNumber = dealerMobileNumber;
    }

    public String getDealerEmailID() {
        return DealerEmailID;
    }

    public void setDealerEmailID(String dealerEmailID) {
        DealerEmailID = dealerEmailID;
    }

    public String getDealerPANNumber() {
        return DealerPANNumber;
    }

    public void setDealerPANNumber(String dealerPANNumber) {
        DealerPANNumber = dealerPANNumber;
    }

    public String getDealerAdhaarNumber() {
        return DealerAdhaarNumber;
    }

    public void setDealerAdhaarNumber(String dealerAdhaarNumber) {
        DealerAdhaarNumber = dealerAdhaarNumber;
    }

    /**
     * Returns the value given to the constructor, since no method in this class writes this field
     * afterwards.
     */
    public String getDealerZonalName() {
        return DealerZonalName;
    }

    // Intentionally leaves the zonal name unchanged
    public void setDealerZonalName(String dealerZonalName) {
    }

    public String getDealerOtherDetails() {
        return DealerOtherDetails;
    }

    public void setDealerOtherDetails(String dealerOtherDetails) {
        DealerOtherDetails = dealerOtherDetails;
    }

    /**
     * Same field as getDealerLoginPassword; the two always return identical values.
     */
    public String getDealerPassword() {
        return DealerPassword;
    }

    public void setDealerPassword(String dealerPassword) {
        DealerPassword = dealerPassword;
    }

    public String getDealerMilkUnionName() {
        return DealerMilkUnionName;
    }

    public void setDealerMilkUnionName(String dealerMilkUnionName) {
        DealerMilkUnionName = dealerMilkUnionName;
    }

    /**
     * DealerRouteName and DealerRouteName2 are independent fields; setting one leaves the other
     * unchanged.
     */
    public void setDealerRouteName(String dealerRouteName) {
        DealerRouteName = dealerRouteName;
    }

    public String getDealerRouteName() {
        return DealerRouteName;
    }

    public void setDealerRouteName2(String dealerRouteName2) {
        DealerRouteName2 = dealerRouteName2;
    }

    public String getDealerRouteName2() {
        return DealerRouteName2;
    }

    public void setDealerType(String dealerType) {
        DealerType = dealerType;
    }

    public String getDealerType() {
        return DealerType;
    }

    /**
     * Returns the twentieth constructor argument unless setDealerStatus has replaced it.
     */
    public int getDealerStatus() {
        return DealerStatus;
    }

    public void setDealerStatus(int dealerStatus) {
        DealerStatus = dealerStatus;
    }

    /**
     * Holds the sixteenth constructor argument, passed in as ContractorID.
     */
    public String getDealerContractorID() {
        return DealerContractorID;
    }

    public void setDealerContractorID(String dealerContractorID) {
        DealerContractorID = dealerContractorID;
    }

    public String getDealerContractorName() {
        return DealerContractorName;
    }

    public void setDealerContractorName(String dealerContractorName) {
        DealerContractorName = dealerContractorName;
    }

    /**
     * Holds the eighteenth constructor argument, passed in as Taluk.
     */
    public String getDealerTaluk() {
        return DealerTaluk;
    }

    public void setDealerTaluk(String dealerTaluk) {
        DealerTaluk = dealerTaluk;
    }

    public String getDealerDistrict() {
        return DealerDistrict;
    }

    /**
     * Like every setter here, stores the argument unchecked, so null replaces any earlier
     * district.
     */
    public void setDealerDistrict(String dealerDistrict) {
        DealerDistrict = dealerDistrict;
    }


}
