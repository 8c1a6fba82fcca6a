/*
 * Shows a list of dispatched goods, one row per IndentDispatch, each row putting the item's name,
 * quantity and amount strings into three text views. The adapter keeps its own reference to the
 * same list it hands to ArrayAdapter, and it answers count, item and id from that list, so rows
 * always reflect what the list holds at draw time.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.IndentDispatch;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter {

    Context context;
    ArrayList<IndentDispatch> arrayList;

    public CustomAdapter(Context context, int resourceId, ArrayList<IndentDispatch> arrayList){
        super(context,resourceId,arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    public int getCount(){
        return arrayList.size();
    }

    public Object getItem(int position){
        return arrayList.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever rows are inserted or removed ahead of an
     * item.
     */
    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no row carries
        // text over from an earlier position.
        View rowView = layoutInflater.inflate(R.layout.item_list,null,true);
        TextView textViewGoodsName= rowView.findViewById(R.id.DispatchedGoodsName);
        TextView textViewGoodsQty= rowView.findViewById(R.id.DispatchedGoodsQty);
        TextView textViewGoodsAmount=rowView.findViewById(R.id.DispatchedGoodAmount);

        textViewGoodsName.setText(arrayList.get(position).getGoodsName());
        textViewGoodsQty.setText(arrayList.get(position).getGoodsQty());
        textViewGoodsAmount.setText(arrayList.get(position).getGoodsAmount());
        return rowView;
    }

}
