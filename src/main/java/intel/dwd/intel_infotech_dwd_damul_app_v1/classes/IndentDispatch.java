/*
 * Holds one dispatched item's name, quantity and amount, all as strings that CustomAdapter writes
 * straight into its row. There is only the default constructor, so every field stays null until
 * its setter runs.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

public class IndentDispatch {
    private String GoodsName;
    private String GoodsQty;
    private String GoodsAmount;

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsQty() {
        return GoodsQty;
    }

    public void setGoodsQty(String goodsQty) {
        GoodsQty = goodsQty;
    }

    public String getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        GoodsAmount = goodsAmount;
    }
}
