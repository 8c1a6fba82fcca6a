/*
 * Holds one received indent line: when and under which request number it came in, the dealer, the
 * goods and group, quantities in several units, discounted price, amount, GST, total, dispatch
 * status, route and a sync status. All twenty values are set by one constructor and can be
 * replaced by setters; nothing is computed here, so the total is whatever the caller supplied
 * rather than amount plus GST. IndentRequestListAdapter reads the goods name, kilo quantity, total
 * and status for each row.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class IndentReceived {
    private String IndentReceivedDate;
    private String IndentRequestNumber;
    private int DealerNumber;
    private String DealerName;
    private String GroupName;
    private String GoodsName;
    /**
     * An int, so only whole kilos are kept; the list row shows 12 as "12".
     */
    private int QuantityInKilo;
    private double MilkInML;
    private double QuantityPerLitre;
    private int Quantity;
    private double PurchasePriceAfterDiscount;
    private double Amount;
    private double GSTPercentage;
    private double GSTAmount;
    private double TotalAmount;
    private String DispatchStatus;
    private String RouteName;
    private int RouteType;
    /**
     * 0 is shown as unsynced by IndentRequestListAdapter; any other value as synced.
     */
    private int IndentReceivedStatus;
    private int GoodsNumber;

    /**
     * The parameter order is not the field order: dealerNumber and dealerName follow totalAmount,
     * and goodsNumber is last. Because ints widen to doubles, an int put in a double slot compiles
     * without a cast, so misplaced numeric arguments are not caught by the compiler.
     */
    public IndentReceived(String indentReceivedDate, String indentRequestNumber, String groupName, String goodsName, int quantityInKilo, double milkInML, double quantityPerLitre, int quantity, double purchasePriceAfterDiscount, double amount, double GSTPercentage, double GSTAmount, double totalAmount, int dealerNumber, String dealerName, String dispatchStatus, String routeName, int routeType, int indentReceivedStatus,int goodsNumber) {
        IndentReceivedDate = indentReceivedDate;
        IndentRequestNumber = indentRequestNumber;
        DealerNumber = dealerNumber;
        DealerName = dealerName;
        GroupName = groupName;
        GoodsName = goodsName;
        QuantityInKilo = quantityInKilo;
        MilkInML = milkInML;
        QuantityPerLitre = quantityPerLitre;
        Quantity = quantity;
        PurchasePriceAfterDiscount = purchasePriceAfterDiscount;
        Amount = amount;
        // this. is required on these two lines because the parameters GSTPercentage and GSTAmount
        // share the field names; without it each field would stay 0.0.
        this.GSTPercentage = GSTPercentage;
        this.GSTAmount = GSTAmount;
        TotalAmount = totalAmount;
        DispatchStatus = dispatchStatus;
        RouteName = routeName;
        RouteType = routeType;
        IndentReceivedStatus = indentReceivedStatus;
        this.GoodsNumber=goodsNumber;
    }

    public int getGoodsNumber() {
        return GoodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        GoodsNumber = goodsNumber;
    }
    //Getters and Setters



    public String getIndentReceivedDate() {
        return IndentReceivedDate;
    }

    public void setIndentReceivedDate(String indentReceivedDate) {
        IndentReceivedDate = indentReceivedDate;
    }

    public String getIndentRequestNumber() {
        return IndentRequestNumber;
    }

    public void setIndentRequestNumber(String indentRequestNumber) {
        IndentRequestNumber = indentRequestNumber;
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

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public int getQuantityInKilo() {
        return QuantityInKilo;
    }

    public void setQuantityInKilo(int quantityInKilo) {
        QuantityInKilo = quantityInKilo;
    }

    public double getMilkInML() {
        return MilkInML;
    }

    public void setMilkInML(double milkInML) {
        MilkInML = milkInML;
    }

    public double getQuantityPerLitre() {
        return QuantityPerLitre;
    }

    /**
     * Two overloads exist for this field; an int argument such as 2 picks this one and is stored
     * as 2.0, while a double argument picks the one further down.
     */
    public void setQuantityPerLitre(int quantityPerLitre) {
        QuantityPerLitre = quantityPerLitre;
    }

    /**
     * Returns the int field widened to double, so a quantity of 5 comes back as 5.0.
     */
    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public double getPurchasePriceAfterDiscount() {
        return PurchasePriceAfterDiscount;
    }

    public void setPurchasePriceAfterDiscount(double purchasePriceAfterDiscount) {
        PurchasePriceAfterDiscount = purchasePriceAfterDiscount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getGSTPercentage() {
        return GSTPercentage;
    }

    public void setGSTPercentage(double GSTPercentage) {
        this.GSTPercentage = GSTPercentage;
    }

    public double getGSTAmount() {
        return GSTAmount;
    }

    public void setGSTAmount(double GSTAmount) {
        this.GSTAmount = GSTAmount;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getDispatchStatus() {
        return DispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        DispatchStatus = dispatchStatus;
    }

    public int getIndentReceivedStatus() {
        return IndentReceivedStatus;
    }

    public void setIndentReceivedStatus(int indentReceivedStatus) {
        IndentReceivedStatus = indentReceivedStatus;
    }

    /**
     * Double overload of the setter above; both write the same QuantityPerLitre field.
     */
    public void setQuantityPerLitre(double quantityPerLitre) {
        QuantityPerLitre = quantityPerLitre;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    /**
     * Stored as given; this class attaches no meaning to route type values.
     */
    public int getRouteType() {
        return RouteType;
    }

    public void setRouteType(int routeType) {
        RouteType = routeType;
    }
}
