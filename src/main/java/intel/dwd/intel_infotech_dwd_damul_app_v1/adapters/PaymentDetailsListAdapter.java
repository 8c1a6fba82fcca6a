/*
 * Builds each row of a dealer payment list from a DealerPayment: payment date, received amount and
 * mode of payment as trimmed text, plus a status picture chosen from the payment's status. Rows
 * are inflated fresh on every call from the dealerpaymentlist layout and filled from the list
 * handed to the constructor, which ArrayAdapter also uses for the row count.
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
import intel.dwd.intel_infotech_dwd_damul_app_v1.classes.DealerPayment;

import java.util.List;

public class PaymentDetailsListAdapter extends ArrayAdapter {
    private Context context;
    private List<DealerPayment> dealerPayments;

    public PaymentDetailsListAdapter(Context context, int resourceId,List<DealerPayment> dealerPayments ){
        super(context,resourceId,dealerPayments);
        this.context = context;
        this.dealerPayments = dealerPayments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = layoutInflater.inflate(R.layout.dealerpaymentlist,null,true);
        TextView textViewPaymentDate=listViewItem.findViewById(R.id.textViewPaymentDate);
        TextView textViewReceivedAmount=listViewItem.findViewById(R.id.textViewReceivedAmount);
        TextView textViewModeOfPayment=listViewItem.findViewById(R.id.textViewModeOfPayment);
        ImageView imageViewDealerPaymentStatus=listViewItem.findViewById(R.id.imageViewDealerPaymentStatus);
        DealerPayment dealerPayment= dealerPayments.get(position);
        textViewPaymentDate.setText(String.valueOf(dealerPayment.getPaymentDate()).trim());
        // ReceivedAmount is a double, so 500 shows as "500.0" and 1250.5 as "1250.5"; the date and
        // mode strings show as stored, or as "null" when missing.
        textViewReceivedAmount.setText(String.valueOf(dealerPayment.getReceivedAmount()).trim());
        textViewModeOfPayment.setText(String.valueOf(dealerPayment.getModeOfPayment()).trim());
        // Status 0 selects the unsynced drawable; every other value selects the synced one.
        if(dealerPayment.getDealerPaymentStatus()==0){
            imageViewDealerPaymentStatus.setBackgroundResource(R.drawable.unsynced);
        }else{
            imageViewDealerPaymentStatus.setBackgroundResource(R.drawable.synced);
        }
        return listViewItem;
    }
}
