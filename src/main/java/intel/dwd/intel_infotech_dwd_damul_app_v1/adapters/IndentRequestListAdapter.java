/*
 * Builds each row of an indent request list from an IndentReceived: goods name, quantity in kilos
 * and total amount as text, plus a status picture. Every value passes through String.valueOf and
 * trim, so numbers render in Java's default form and a null goods name shows as the text "null".
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import intel.dwd.intel_infotech_dwd_damul_app_v1.R;
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.IndentReceived;

import java.util.List;

public class IndentRequestListAdapter extends ArrayAdapter {


    private Context context;
    private List<IndentReceived> indentReceiveds;

    public IndentRequestListAdapter(Context context, int resourceId, List<IndentReceived> indentRequestMessage){
        super(context,resourceId,indentRequestMessage);
        this.context = context;
        this.indentReceiveds = indentRequestMessage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = layoutInflater.inflate(R.layout.indentrequestlist,null,true);
        TextView textViewGoodsName=listViewItem.findViewById(R.id.textViewGoodsName);
        TextView textViewQty=listViewItem.findViewById(R.id.textViewGoodsQty);
        TextView textViewAmount=listViewItem.findViewById(R.id.textViewGoodsAmount);
        ImageView imageViewIndentRequestStatus=listViewItem.findViewById(R.id.imageViewIndentRequestStatus);
        // position indexes straight into the list given to the constructor; a position outside it
        // throws IndexOutOfBoundsException.
        IndentReceived indentReceived= indentReceiveds.get(position);
        textViewGoodsName.setText(String.valueOf(indentReceived.getGoodsName()).trim());
        // Quantity is an int, so 12 shows as "12"; the total is a double, so 150 shows as "150.0".
        textViewQty.setText(String.valueOf(indentReceived.getQuantityInKilo()).trim());
        textViewAmount.setText(String.valueOf(indentReceived.getTotalAmount()).trim());
        // Only status 0 gets the unsynced picture; any other value, including negatives, gets the
        // synced one, set as the background rather than the image source.
        if(indentReceived.getIndentReceivedStatus()==0){
            imageViewIndentRequestStatus.setBackgroundResource(R.drawable.unsynced);
        }else{
            imageViewIndentRequestStatus.setBackgroundResource(R.drawable.synced);
        }
        return listViewItem;
    }
}
