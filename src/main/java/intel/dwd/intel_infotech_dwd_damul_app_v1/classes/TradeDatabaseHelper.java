/*
 * Keeps an Android app's local SQLite data in one file: dealer registration and activation rows,
 * indent lines per date, dealer and route, dealer payments, dealer feedback, and one admin
 * settings row. SQLiteOpenHelper runs onCreate to build the five tables on first open, and
 * onUpgrade drops and rebuilds them when DB_VERSION rises. Each other method opens the database
 * itself through getReadableDatabase or getWritableDatabase, so no call order is needed beyond
 * construction. A status column of 0 feeds the unsynced queries, while -1 feeds the delete queries
 * and hides rows from the date views. Methods that return a Cursor leave it and the database open
 * for the caller to close.
 */
package intel.dwd.intel_infotech_dwd_damul_app_v1.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Table and column names are public constants so callers can read Cursor columns by name, but
 * several SQL strings below spell names as literals (the activation update, both repeat-indent
 * inserts, the duplicate check and the admin table creation), so renaming a constant alone does
 * not reach those statements.
 */
public class TradeDatabaseHelper extends SQLiteOpenHelper {
    //Information of Trade Database
    private static final String TAG = "TRADEDatabaseHelper";
    /**
     * File name that SQLiteOpenHelper opens or creates; all five tables live in this one file,
     * which is why onUpgrade drops and rebuilds them together.
     */
    public static final String DB_NAME = "sirsidamuldb";
    /**
     * onCreate runs only when the file is first made, and onUpgrade only when this number is
     * higher than the one stored in the file. A change to any CREATE TABLE below therefore reaches
     * existing installs only by raising it, and raising it erases every stored row through
     * onUpgrade.
     */
    private static final int DB_VERSION = 1;

    /**
     * Columns of dealerregistration. The table's key is DealerName, MobileNumber and ActivationKey
     * together, not DealerNumber, so DealerNumber is not required to be unique.
     */
    public static final String COLUMN_DEALERNUMBER_DEALER = "DealerNumber";
    public static final String COLUMN_DEALERNAME_DEALER = "DealerName";
    public static final String COLUMN_LOGINPASSWORD_DEALER = "LoginPassword";
    public static final String COLUMN_ADDRESS_DEALER = "Address";
    public static final String COLUMN_PINCODE_DEALER = "PinCode";
    public static final String COLUMN_GSTNUMBER_DEALER = "GSTNumber";
    public static final String COLUMN_MOBILENUMBER_DEALER = "MobileNumber";
    public static final String COLUMN_EMAILID_DEALER = "EmailID";
    public static final String COLUMN_PANNUMBER_DEALER = "PANNumber";
    public static final String COLUMN_ADHAARNUMBER_DEALER = "AdhaarNumber";
    public static final String COLUMN_DEALERZONALNAME_DEALER = "DealerZonalName";
    public static final String COLUMN_DEALERUNIONNAME_DEALER = "DealerMilkUnionName";
    public static final String COLUMN_DEALERROUTENAME_DEALER = "DealerRouteName";
    public static final String COLUMN_DEALERROUTENAME2_DEALER = "DealerRouteName2";
    public static final String COLUMN_DEALERTYPE_DEALER = "DealerType";
    public static final String COLUMN_DEALERCONTRACTORID_DEALER = "DealerContractorID";
    public static final String COLUMN_DEALERCONTRACTORNAME_DEALER = "DealerContractorName";
    public static final String COLUMN_DEALERTALUK_DEALER = "DealerTaluk";
    public static final String COLUMN_DEALERDISTRICT_DEALER = "DealerDistrict";
    public static final String COLUMN_OTHERDETAILS_DEALER = "OtherDetails";
    public static final String COLUMN_ACTIVATIONKEY_DEALER = "ActivationKey";
    public static final String COLUMN_ACTIVATIONDATE_DEALER = "ActivationDate";
    public static final String COLUMN_ACTIVATEDBY_DEALER = "ActivatedBy";
    public static final String COLUMN_EXPIRYDATE_DEALER = "ExpiryDate";
    public static final String COLUMN_ACTIVATIONSTATUS_DEALER = "ActivationStatus";
    public static final String COLUMN_APPSTATUS_DEALER = "AppStatus";
    public static final String COLUMN_DEALERSTATUS_DEALER = "DealerStatus";

    /**
     * Columns of indentreceived, one row per goods line. The key is IndentReceivedDate,
     * DealerNumber, GoodsName and RouteName, so the same goods on one date and route is stored
     * once per dealer; InvoiceNumber is not part of it.
     */
    public static final String COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED = "IndentReceivedDate";
    public static final String COLUMN_INVOICENUMBER_INDENTRECEIVED = "InvoiceNumber";
    public static final String COLUMN_DEALERNAME_INDENTRECEIVED = "DealerName";
    public static final String COLUMN_GROUPNAME_INDENTRECEIVED = "GroupName";
    public static final String COLUMN_GOODSNAME_INDENTRECEIVED = "GoodsName";
    public static final String COLUMN_QUANTITYINKILO_INDENTRECEIVED = "QuantityInKilo";
    public static final String COLUMN_MILKINML_INDENTRECEIVED = "MilkInML";
    public static final String COLUMN_QUANTITYPERLITRE_INDENTRECEIVED = "QuantityPerLitre";
    public static final String COLUMN_GOODSQUANTITY_INDENTRECEIVED = "GoodsQuantity";
    public static final String COLUMN_AMOUNT_INDENTRECEIVED = "Amount";
    public static final String COLUMN_GSTPERCENTAGE_INDENTRECEIVED = "GSTPercentage";
    public static final String COLUMN_GSTAMOUNT_INDENTRECEIVED = "GSTAmount";
    public static final String COLUMN_TOTALAMOUNT_INDENTRECEIVED = "TotalAmount";
    public static final String COLUMN_DISPATCHSTATUS_INDENTRECEIVED = "DispatchStatus";
    public static final String COLUMN_ROUTENAME_INDENTRECEIVED = "RouteName";
    public static final String COLUMN_ROUTETYPE_INDENTRECEIVED = "RouteType";
    public static final String COLUMN_GOODSNUMBER_INDENTRECEIVED = "GoodsNumber";
    public static final String COLUMN_SALESPRICEAFTERDISCOUNT_INDENTRECEIVED = "SalesPriceAfterDiscount";
    public static final String COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED = "IndentReceivedStatus";


    /**
     * These names are joined straight into SQL text, never bound as parameters, so they must stay
     * plain identifiers.
     */
    public static final String TABLE_NAME_DEALER = "dealerregistration";
    public static final String TABLE_NAME_INDENTRECEIVED = "indentreceived";
    /**
     * In indentreceived DealerNumber is declared VARCHAR, giving it text affinity, so the int from
     * addIndentReceived is stored as text (25 becomes '25'); the payment and feedback tables
     * declare it as a number instead.
     */
    public static final String COLUMN_DEALERNUMBER_INDENTRECEIVED = "DealerNumber";

    /**
     * Columns of dealerpaymentdetails. The key is PaymentDate, DealerNumber and DealerName, while
     * updatePaymentDetailsStatus and deleteSelectedPaymentDetails pick rows by PaymentDate,
     * DealerNumber and ReceivedAmount.
     */
    public static final String COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS = "PaymentDate";
    public static final String COLUMN_DEALERNUMBER_DEALERPAYMENTDETAILS = "DealerNumber";
    public static final String COLUMN_DEALERNAME_DEALERPAYMENTDETAILS = "DealerName";
    public static final String COLUMN_AMOUNTREFERENCENUMBER_DEALERPAYMENTDETAILS = "AmountReferenceNumber";
    public static final String COLUMN_RECEIVEDAMOUNT_DEALERPAYMENTDETAILS = "ReceivedAmount";
    public static final String COLUMN_MODEOFPAYMENT_DEALERPAYMENTDETAILS = "ModeOfPayment";
    public static final String COLUMN_DEALERPAYMENTOTHERDETAILS_DEALERPAYMENTDETAILS = "DealerPaymentOtherDetails";
    public static final String COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS = "DealerPaymentStatus";
    public static final String TABLE_NAME_DEALERPAYMENTDETAILS = "dealerpaymentdetails";

    /**
     * Columns of the feedback table, keyed by FeedbackDate, DealerNumber and DealerName, so a
     * second message from the same dealer on the same date is refused by the insert.
     */
    public static final String COLUMN_DEALERFEEDBACKDATE_DEALERFEEDBACKDETAILS = "FeedbackDate";
    public static final String COLUMN_DEALERNUMBER_DEALERFEEDBACKDETAILS = "DealerNumber";
    public static final String COLUMN_DEALERNAME_DEALERFEEDBACKDETAILS = "DealerName";
    public static final String COLUMN_DEALERMESSAGE_DEALERFEEDBACKDETAILS = "DealerMessage";
    public static final String COLUMN_DEALERFEEDBACKSTATUS_DEALERFEEDBACKDETAILS = "DealerFeedbackStatus";

    /**
     * The stored table name is spelled exactly as written here; onCreate, onUpgrade and
     * getUnsyncedFeedbackDetails all take it from this constant.
     */
    public static final String TABLE_NAME_DEALERFEEDBACKDETAILS = "dealerfeedack";

    //Table for admin configuration
    //Admin Configuration Columns
    public static final String COLUMN_TCS_VALUE = "TCSValue";
    /**
     * These names must match, letter for letter, the column names written as literals in
     * onCreate's tradeadminconfig statement, which does not use the constants.
     */
    public static final String COLUMN_FINANCIAL_YEAR_DATE = "FinancialYearDate";
    public static final String COLUMN_BALANCE_LIMIT = "BalanceLimit";
    public static final String COLUMN_INDENT_REQUEST_LOCK_AFTER_TIME = "IndentRequestLockAfterTime";
    public static final String COLUMN_INDENT_REQUEST_LOCK_BEFORE_TIME = "IndentRequestLockBeforeTime";
    public static final String COLUMN_MILK_LEAKAGE_INCENTIVE_PERCENTAGE ="MilkLeakageIncentivePercentageValue";
    public static final String COLUMN_MILK_LEAKAGE_INCENTIVE_PRICE = "MilkLeakageIncentivePrice";
    /**
     * Only reSyncAdminConfig writes this column; insertAdminConfigDefaultValues leaves it NULL,
     * and getAdminConfigDetails does not select it.
     */
    public static final String COLUMN_ADMINCONFIGSTATUS_TRADEADMINCONFIG = "admin_config_status";
    public static final String TABLE_NAME_TRADEADMINCONFIG = "tradeadminconfig";

    /**
     * A null CursorFactory keeps the default cursors. The file is opened lazily on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public TradeDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Builds all five tables in order; if any execSQL throws, SQLiteOpenHelper does not mark the
     * file as created, so the next open runs this again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite uses the declared types only for affinity: VARCHAR gives text, NUMBER(...) and
        // DATE give numeric, TINYINT gives integer, and the sizes in parentheses are not enforced.
        // DealerNumber defaults to 1 because registerDealer does not set it.
        String createdealerregistration = "CREATE TABLE " + TABLE_NAME_DEALER + "("
                + COLUMN_DEALERNUMBER_DEALER + " NUMBER(1,0) DEFAULT 1, "
                + COLUMN_DEALERNAME_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_LOGINPASSWORD_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_ADDRESS_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_PINCODE_DEALER + " NUMBER(6,0) NOT NULL, "
                + COLUMN_GSTNUMBER_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_MOBILENUMBER_DEALER + " NUMBER(10,0) NOT NULL, "
                + COLUMN_EMAILID_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_PANNUMBER_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_ADHAARNUMBER_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_OTHERDETAILS_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERZONALNAME_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERUNIONNAME_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERROUTENAME_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERROUTENAME2_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERTYPE_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERCONTRACTORID_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERCONTRACTORNAME_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERTALUK_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERDISTRICT_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_ACTIVATIONKEY_DEALER + " VARCHAR NOT NULL, "
                + COLUMN_ACTIVATIONDATE_DEALER + " DATE DEFAULT NULL, "
                + COLUMN_ACTIVATEDBY_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_EXPIRYDATE_DEALER + " DATE DEFAULT NULL, "
                + COLUMN_ACTIVATIONSTATUS_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_APPSTATUS_DEALER + " VARCHAR DEFAULT NULL, "
                + COLUMN_DEALERSTATUS_DEALER + " TINYINT, "
                + " PRIMARY KEY (" + COLUMN_DEALERNAME_DEALER + ","
                + COLUMN_MOBILENUMBER_DEALER + ","
                + COLUMN_ACTIVATIONKEY_DEALER + ")"
                + ")";
        Log.i("DEALER",createdealerregistration);
        db.execSQL(createdealerregistration);
        // IndentReceivedDate and RouteName are key columns without NOT NULL. SQLite allows NULL in
        // such columns, and NULLs never compare equal, so rows with a NULL date or route are never
        // refused as duplicates.
        String createindentreceived = "CREATE TABLE " + TABLE_NAME_INDENTRECEIVED + "("
                + COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED + " DATE, "
                + COLUMN_INVOICENUMBER_INDENTRECEIVED + " VARCHAR NOT NULL, "
                + COLUMN_DEALERNUMBER_INDENTRECEIVED + " VARCHAR NOT NULL, "
                + COLUMN_DEALERNAME_INDENTRECEIVED + " VARCHAR NOT NULL, "
                + COLUMN_GROUPNAME_INDENTRECEIVED + " VARCHAR NOT NULL, "
                + COLUMN_GOODSNUMBER_INDENTRECEIVED + " NUMBER(5) NOT NULL, "
                + COLUMN_GOODSNAME_INDENTRECEIVED + " VARCHAR NOT NULL, "
                + COLUMN_QUANTITYINKILO_INDENTRECEIVED + " NUMBER(5) NOT NULL, "
                + COLUMN_MILKINML_INDENTRECEIVED + " NUMBER(10,3) NOT NULL, "
                + COLUMN_QUANTITYPERLITRE_INDENTRECEIVED + " NUMBER(10,2) NOT NULL, "
                + COLUMN_GOODSQUANTITY_INDENTRECEIVED + " NUMBER(5,0) NOT NULL, "
                + COLUMN_SALESPRICEAFTERDISCOUNT_INDENTRECEIVED + " NUMBER(10,0), "
                + COLUMN_AMOUNT_INDENTRECEIVED + " NUMBER(10,2) NOT NULL, "
                + COLUMN_GSTPERCENTAGE_INDENTRECEIVED + " NUMBER(5,1) NOT NULL, "
                + COLUMN_GSTAMOUNT_INDENTRECEIVED + " NUMBER(10,2) NOT NULL, "
                + COLUMN_TOTALAMOUNT_INDENTRECEIVED + " NUMBER(10,2) NOT NULL, "
                + COLUMN_DISPATCHSTATUS_INDENTRECEIVED + " VARCHAR, "
                + COLUMN_ROUTENAME_INDENTRECEIVED + " VARCHAR, "
                + COLUMN_ROUTETYPE_INDENTRECEIVED + " TINYINT, "
                + COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED + " TINYINT, "
                + " PRIMARY KEY (" + COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED + ","
                + COLUMN_DEALERNUMBER_INDENTRECEIVED + ","
                + COLUMN_GOODSNAME_INDENTRECEIVED + ","
                + COLUMN_ROUTENAME_INDENTRECEIVED + ")"
                + ")";
        Log.i("INDENT",createindentreceived);
        db.execSQL(createindentreceived);

        // AmountReferenceNumber is left out of the key, so two payments with different reference
        // numbers by the same dealer on one date still collide.
        String createdealerpayment = "CREATE TABLE " + TABLE_NAME_DEALERPAYMENTDETAILS + "("
                + COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS + " DATE, "
                + COLUMN_DEALERNUMBER_DEALERPAYMENTDETAILS + " NUMBER(10) NOT NULL, "
                + COLUMN_DEALERNAME_DEALERPAYMENTDETAILS + " VARCHAR NOT NULL, "
                + COLUMN_AMOUNTREFERENCENUMBER_DEALERPAYMENTDETAILS + " VARCHAR, "
                + COLUMN_RECEIVEDAMOUNT_DEALERPAYMENTDETAILS + " NUMBER(10,2) NOT NULL, "
                + COLUMN_MODEOFPAYMENT_DEALERPAYMENTDETAILS + " VARCHAR NOT NULL, "
                + COLUMN_DEALERPAYMENTOTHERDETAILS_DEALERPAYMENTDETAILS + " VARCHAR, "
                + COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS + " TINYINT, "
                + " PRIMARY KEY (" + COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS + ","
                + COLUMN_DEALERNUMBER_DEALERPAYMENTDETAILS + ","
                + COLUMN_DEALERNAME_DEALERPAYMENTDETAILS + ")"
                + ")";
        Log.i("PAYMENT",createdealerpayment);
        db.execSQL(createdealerpayment);

        String createdealerfeedback = "CREATE TABLE " + TABLE_NAME_DEALERFEEDBACKDETAILS + "("
                + COLUMN_DEALERFEEDBACKDATE_DEALERFEEDBACKDETAILS + " DATE, "
                + COLUMN_DEALERNUMBER_DEALERFEEDBACKDETAILS + " NUMBER(10) NOT NULL, "
                + COLUMN_DEALERNAME_DEALERFEEDBACKDETAILS + " VARCHAR NOT NULL, "
                + COLUMN_DEALERMESSAGE_DEALERFEEDBACKDETAILS + " VARCHAR, "
                + COLUMN_DEALERFEEDBACKSTATUS_DEALERFEEDBACKDETAILS + " TINYINT, "
                + " PRIMARY KEY (" + COLUMN_DEALERFEEDBACKDATE_DEALERFEEDBACKDETAILS + ","
                + COLUMN_DEALERNUMBER_DEALERFEEDBACKDETAILS + ","
                + COLUMN_DEALERNAME_DEALERFEEDBACKDETAILS + ")"
                + ")";
        Log.i("PAYMENT",createdealerfeedback);
        db.execSQL(createdealerfeedback);


        //Trade Admin Config table
        Log.i("ADMIN CONFIG","CREATE TABLE tradeadminconfig(" +
                "TCSValue NUMBER(8,2) DEFAULT NULL, " +
                "MilkLeakageIncentivePercentageValue NUMBER(8,2) DEFAULT NULL, " +
                "MilkLeakageIncentivePrice NUMBER(8,2) DEFAULT NULL, " +
                "FinancialYearDate DATE DEFAULT NULL, " +
                "BalanceLimit NUMBER(8,2) DEFAULT NULL, " +
                "IndentRequestLockAfterTime INT DEFAULT NULL, " +
                "IndentRequestLockBeforeTime INT DEFAULT NULL, " +
                "admin_config_status TINYINT" +
                ");");
        // tradeadminconfig has no key, so only the delete-then-insert in
        // insertAdminConfigDefaultValues and reSyncAdminConfig keeps it at one row. The logged
        // statement above is a separate copy of this text, so an edit must be made to both.
        String create_config = "CREATE TABLE tradeadminconfig(" +
                "TCSValue NUMBER(8,2) DEFAULT NULL, " +
                "MilkLeakageIncentivePercentageValue NUMBER(8,2) DEFAULT NULL, " +
                "MilkLeakageIncentivePrice NUMBER(8,2) DEFAULT NULL, " +
                "FinancialYearDate DATE DEFAULT NULL, " +
                "BalanceLimit NUMBER(8,2) DEFAULT NULL, " +
                "IndentRequestLockAfterTime INT DEFAULT NULL, " +
                "IndentRequestLockBeforeTime INT DEFAULT NULL, " +
                "admin_config_status TINYINT" +
                ");";
        db.execSQL(create_config);

    }

    /**
     * Drops and rebuilds all five tables whatever the old and new version numbers are, so unsynced
     * indent, payment and feedback rows are lost with everything else. IF EXISTS lets the drops
     * succeed even when a table was never created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DEALER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_INDENTRECEIVED);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DEALERPAYMENTDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DEALERFEEDBACKDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TRADEADMINCONFIG);
        onCreate(db);
    }

    //This method is used to insert registered dealer details
    public boolean registerDealer(String dealername, String loginpassword, String address, String pincode,
                                  String gstnumber, String mobilenumber, String emailid, String pannumber,
                                  String adhaarnumber, String zonalname, String otherdetails,String dealermilkunionname,
                                  String dealerroutename1, String dealerroutename2, String dealertype,
                                  String dealercontractorid, String dealercontractorname, String dealertaluk,
                                  String dealerdistrict, int dealerstatus) throws SQLException {
        // Returns false both when insert reports -1 and when any exception, including one from
        // opening the database, is caught and printed, so the caller sees only the boolean.
        boolean saved = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(COLUMN_DEALERNAME_DEALER, dealername);
            cv.put(COLUMN_LOGINPASSWORD_DEALER, loginpassword);
            cv.put(COLUMN_ADDRESS_DEALER, address);
            cv.put(COLUMN_PINCODE_DEALER, pincode);
            cv.put(COLUMN_GSTNUMBER_DEALER, gstnumber);
            // PinCode and MobileNumber have numeric affinity, so digit text is stored as an
            // integer; a mobile text of 09876 would be stored as 9876, losing the leading zero.
            cv.put(COLUMN_MOBILENUMBER_DEALER, mobilenumber);
            cv.put(COLUMN_EMAILID_DEALER, emailid);
            cv.put(COLUMN_PANNUMBER_DEALER, pannumber);
            cv.put(COLUMN_ADHAARNUMBER_DEALER, adhaarnumber);
            cv.put(COLUMN_DEALERZONALNAME_DEALER,zonalname);
            cv.put(COLUMN_DEALERUNIONNAME_DEALER,dealermilkunionname);
            cv.put(COLUMN_DEALERROUTENAME_DEALER,dealerroutename1);
            cv.put(COLUMN_DEALERROUTENAME2_DEALER,dealerroutename2);
            cv.put(COLUMN_DEALERTYPE_DEALER,dealertype);
            cv.put(COLUMN_DEALERCONTRACTORID_DEALER,dealercontractorid);
            cv.put(COLUMN_DEALERCONTRACTORNAME_DEALER,dealercontractorname);
            cv.put(COLUMN_DEALERTALUK_DEALER,dealertaluk);
            cv.put(COLUMN_DEALERDISTRICT_DEALER,dealerdistrict);
            cv.put(COLUMN_OTHERDETAILS_DEALER, otherdetails);
            // ActivationKey is NOT NULL and part of the key, so this fixed placeholder is stored
            // until updateDealerActivationData or reSyncDealer writes a real value. Because every
            // new row gets the same placeholder, registering the same DealerName and MobileNumber
            // twice collides on the key and returns false.
            cv.put(COLUMN_ACTIVATIONKEY_DEALER, "NOTACTIVATED");
            cv.put(COLUMN_DEALERSTATUS_DEALER,dealerstatus);

            // db.insert reports a constraint failure as -1, not as an exception.
            saved = db.insert(TABLE_NAME_DEALER, null, cv) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    //This method is used to update Dealer Registration Status along with Dealer Registration
    public boolean updateDealerStatus(String dealername,int dealerstatus) throws SQLException {
        // Rows are picked by DealerName alone, so every row with that name gets the new status.
        // The count returned by update is ignored and true is returned even when no row matched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DEALERSTATUS_DEALER,dealerstatus);

        db.update(TABLE_NAME_DEALER, cv, "DealerName=?", new String[]{String.valueOf(dealername)});
        db.close();
        return true;
    }

    //This method is used to get registered dealer details like Dealer Number, Name, Mobile Number, Address, GST Number, Zonal Name and Route Names
    public String[] getDealerDetails() throws SQLException {
        String[] dealerdetails = new String[8];
        SQLiteDatabase db = this.getReadableDatabase();
        // Array indexes follow this SELECT order: 0 DealerNumber, 1 DealerName, 2 MobileNumber, 3
        // Address, 4 GSTNumber, 5 DealerZonalName, 6 DealerRouteName, 7 DealerRouteName2.
        String query = "SELECT " + COLUMN_DEALERNUMBER_DEALER + "," + COLUMN_DEALERNAME_DEALER
                + "," + COLUMN_MOBILENUMBER_DEALER + "," + COLUMN_ADDRESS_DEALER + "," + COLUMN_GSTNUMBER_DEALER
                + "," + COLUMN_DEALERZONALNAME_DEALER+","+COLUMN_DEALERROUTENAME_DEALER+","+COLUMN_DEALERROUTENAME2_DEALER
                + " FROM " +TABLE_NAME_DEALER ;
        Cursor cursor = db.rawQuery(query, null);
        // Each pass overwrites all eight entries, so with several rows the array holds the last
        // row read; with an empty table every entry stays null, and the array is never null.
        if (cursor.moveToFirst())
            do {
                dealerdetails[0] = cursor.getString(0);//it will get details of the particular user;
                dealerdetails[1] = cursor.getString(1);//it will get details of the particular user;
                dealerdetails[2] = cursor.getString(2);//it will get details of the particular user;
                dealerdetails[3] = cursor.getString(3);//it will get details of the particular user;
                dealerdetails[4] = cursor.getString(4);//it will get details of the particular user;
                dealerdetails[5] = cursor.getString(5);//it will get details of the particular user;
                dealerdetails[6] = cursor.getString(6);//it will get details of the particular user;
                dealerdetails[7] = cursor.getString(7);//it will get details of the particular user;
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return dealerdetails;
    }

    //This method is used to get registered dealer details like Name, Address, GST Number, Mobile Number, Email, Activation and Expiry Dates and Activation Status
    public String[] getDealerDetailsToDisplay() throws SQLException {
        // Sized to the eight selected columns: 0 name, 1 address, 2 GST number, 3 mobile, 4 email,
        // 5 activation date, 6 expiry date, 7 activation status. A row from registerDealer alone
        // has null in 5, 6 and 7.
        String[] dealerdetails = new String[8];
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_DEALERNAME_DEALER
                + "," + COLUMN_ADDRESS_DEALER + "," + COLUMN_GSTNUMBER_DEALER
                + "," + COLUMN_MOBILENUMBER_DEALER   + "," + COLUMN_EMAILID_DEALER
                + "," + COLUMN_ACTIVATIONDATE_DEALER + "," + COLUMN_EXPIRYDATE_DEALER
                + "," + COLUMN_ACTIVATIONSTATUS_DEALER
                + " FROM " +TABLE_NAME_DEALER ;
        Cursor cursor = db.rawQuery(query, null);
        // As in getDealerDetails, later rows overwrite earlier ones, and an empty table leaves all
        // eight entries null.
        if (cursor.moveToFirst())
            do {
                dealerdetails[0] = cursor.getString(0);//it will get details of the particular user;
                dealerdetails[1] = cursor.getString(1);//it will get details of the particular user;
                dealerdetails[2] = cursor.getString(2);//it will get details of the particular user;
                dealerdetails[3] = cursor.getString(3);//it will get details of the particular user;
                dealerdetails[4] = cursor.getString(4);//it will get details of the particular user;
                dealerdetails[5] = cursor.getString(5);//it will get details of the particular user;
                dealerdetails[6] = cursor.getString(6);//it will get details of the particular user;
                dealerdetails[7] = cursor.getString(7);//it will get details of the particular user;
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return dealerdetails;
    }

    //This method is used to get Dealer Credentials
    public HashMap<String, String> getDealerCredentials() throws SQLException {
        // Keys are the column-name constants, so callers read a value with, for example,
        // get(COLUMN_LOGINPASSWORD_DEALER). An empty table gives an empty map whose gets all
        // return null; with several rows each put replaces the previous value, leaving the last
        // row's data.
        HashMap<String, String> credentials = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_MOBILENUMBER_DEALER
                + "," + COLUMN_LOGINPASSWORD_DEALER+ "," + COLUMN_EXPIRYDATE_DEALER+ "," + COLUMN_ACTIVATIONSTATUS_DEALER+ "," + COLUMN_APPSTATUS_DEALER
                + " FROM " + TABLE_NAME_DEALER;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                credentials.put(COLUMN_MOBILENUMBER_DEALER, cursor.getString(0));
                credentials.put(COLUMN_LOGINPASSWORD_DEALER, cursor.getString(1));
                credentials.put(COLUMN_EXPIRYDATE_DEALER, cursor.getString(2));
                credentials.put(COLUMN_ACTIVATIONSTATUS_DEALER, cursor.getString(3));
                credentials.put(COLUMN_APPSTATUS_DEALER, cursor.getString(4));
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return credentials;
    }

    //This method is used to get Dealer Expiry Date
    public String getDealerExpiryDate() throws SQLException {
        // Starts as empty text, so an empty table returns an empty string rather than null; a row
        // whose ExpiryDate is NULL, such as one made only by registerDealer, makes this return
        // null.
        String dealerexpirydate = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_EXPIRYDATE_DEALER
                + " FROM " + TABLE_NAME_DEALER;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                dealerexpirydate = cursor.getString(0);
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return dealerexpirydate;
    }

    //This method is used to update Dealer Activation Data
    public void updateDealerActivationData(String dealerno,String activationkey, String activationdate, String activatedby,
                                           String expirydate, String activationstatus,String appstatus) throws SQLException {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The UPDATE has no WHERE clause, so these seven columns are written on every row of
            // dealerregistration. DealerNumber is bound as text, but its numeric affinity turns
            // digit text such as 25 back into an integer when stored.
            String insert_query = "UPDATE dealerregistration SET " +
                    "DealerNumber = ?, " +
                    "ActivationKey = ?" +
                    ", ActivationDate = ?" +
                    ", ActivatedBy = ?" +
                    ", ExpiryDate = ?" +
                    ", ActivationStatus = ?" +
                    ", AppStatus = ?";
            // Each argument passes through String.valueOf, so a null argument is stored as the
            // text null rather than SQL NULL. Failures are only printed, and the method has no
            // return value to report them.
            db.execSQL(insert_query, new Object[]{String.valueOf(dealerno), String.valueOf(activationkey),
                    String.valueOf(activationdate), String.valueOf(activatedby), String.valueOf(expirydate),
                    String.valueOf(activationstatus), String.valueOf(appstatus)});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //This method is used to insert data into Indent Received Table
    public boolean addIndentReceived(String indentreceiveddate, String invoicenumber, String groupname,
                                     String goodsname,int quantityinkilo, double milkinml, double quantityperlitre,
                                     int goodsqty, double purchasepriceafterdiscount, double amount, double gstpercent,
                                     double gstamount, double totalamount, int dealernumber, String dealername,
                                     String dispatchstatus, String routename,int routetype,
                                     int indentreceivedstatus,int goodsnumber) throws SQLException {
        boolean saved = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED, indentreceiveddate);
            cv.put(COLUMN_INVOICENUMBER_INDENTRECEIVED, invoicenumber);
            // The int goes into a text-affinity column, so 25 is stored as '25';
            // updateIndentRequestStatus and deleteSelectedIndentRequest bind
            // String.valueOf(dealerno), so they compare text with text and still match.
            cv.put(COLUMN_DEALERNUMBER_INDENTRECEIVED, dealernumber);
            cv.put(COLUMN_DEALERNAME_INDENTRECEIVED, dealername);
            cv.put(COLUMN_GROUPNAME_INDENTRECEIVED, groupname);
            cv.put(COLUMN_GOODSNUMBER_INDENTRECEIVED,goodsnumber);
            cv.put(COLUMN_GOODSNAME_INDENTRECEIVED, goodsname);
            cv.put(COLUMN_QUANTITYINKILO_INDENTRECEIVED, quantityinkilo);
            cv.put(COLUMN_MILKINML_INDENTRECEIVED, milkinml);
            cv.put(COLUMN_QUANTITYPERLITRE_INDENTRECEIVED, quantityperlitre);
            cv.put(COLUMN_GOODSQUANTITY_INDENTRECEIVED, goodsqty);
            cv.put(COLUMN_SALESPRICEAFTERDISCOUNT_INDENTRECEIVED, purchasepriceafterdiscount);
            cv.put(COLUMN_AMOUNT_INDENTRECEIVED, amount);
            cv.put(COLUMN_GSTPERCENTAGE_INDENTRECEIVED, gstpercent);
            cv.put(COLUMN_GSTAMOUNT_INDENTRECEIVED, gstamount);
            cv.put(COLUMN_TOTALAMOUNT_INDENTRECEIVED, totalamount);
            cv.put(COLUMN_DISPATCHSTATUS_INDENTRECEIVED,dispatchstatus);
            cv.put(COLUMN_ROUTENAME_INDENTRECEIVED,routename);
            cv.put(COLUMN_ROUTETYPE_INDENTRECEIVED,routetype);
            // A status of 0 makes the row show up in getUnsyncedIndentRequest; -1 makes it show up
            // in getDeletesyncedIndentRequest and hides it from the three date-and-route views.
            cv.put(COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED,indentreceivedstatus);

            saved = db.insert(TABLE_NAME_INDENTRECEIVED, null, cv) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when the row was not stored, as in registerDealer.
        return saved;
    }

    //This method is used to get all unsynced indent requests
    public Cursor getUnsyncedIndentRequest() throws SQLException {
        // Returns rows whose status is exactly 0. The cursor and the database are left open, and
        // the caller must close the cursor when done.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM "+TABLE_NAME_INDENTRECEIVED+" WHERE " + COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED + " = 0;";
        return db.rawQuery(query, null);
    }

    //This method is used to get all indent requests marked for deletion
    public Cursor getDeletesyncedIndentRequest() throws SQLException {
        // Returns the rows that getIndentRequestDetails and its two variants leave out; the cursor
        // is left open for the caller in the same way.
        SQLiteDatabase db = this.getReadableDatabase();
        String delete_query = "SELECT * FROM "+TABLE_NAME_INDENTRECEIVED+" WHERE " + COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED + " = -1;";
        return db.rawQuery(delete_query, null);
    }

    //This method is used to insert data in Dealer Payment Details Table
    public boolean addDealerPaymentDetails(String paymentdate, int dealerno, String dealername, String amountreferencenum, double amountreceived, String modeofpayment, String otherdetailspayment, int dealerpaymentstatus) throws SQLException {
        boolean saved = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS, paymentdate);
            cv.put(COLUMN_DEALERNUMBER_DEALERPAYMENTDETAILS, dealerno);
            cv.put(COLUMN_DEALERNAME_DEALERPAYMENTDETAILS, dealername);
            cv.put(COLUMN_AMOUNTREFERENCENUMBER_DEALERPAYMENTDETAILS, amountreferencenum);
            cv.put(COLUMN_RECEIVEDAMOUNT_DEALERPAYMENTDETAILS, amountreceived);
            cv.put(COLUMN_MODEOFPAYMENT_DEALERPAYMENTDETAILS, modeofpayment);
            cv.put(COLUMN_DEALERPAYMENTOTHERDETAILS_DEALERPAYMENTDETAILS,otherdetailspayment);
            // 0 makes the row visible to getUnsyncedPaymentDetails and -1 to
            // getDeletesyncedPaymentDetails, while getPaymentDetails shows every status except -1.
            cv.put(COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS, dealerpaymentstatus);

            saved = db.insert(TABLE_NAME_DEALERPAYMENTDETAILS, null, cv) != -1;
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False when the row was not stored, such as a second payment of the dealer on one date,
        // which the primary key refuses.
        return saved;
    }

    //This method is used to get all unsynced payment details
    public Cursor getUnsyncedPaymentDetails() throws SQLException {
        // The cursor and database stay open; the caller closes the cursor after reading the rows
        // with status 0.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM "+TABLE_NAME_DEALERPAYMENTDETAILS+" WHERE " + COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS + " = 0;";
        return db.rawQuery(query, null);
    }

    //This method is used to get all delete sync payment details
    public Cursor getDeletesyncedPaymentDetails() throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        String delete_query = "SELECT * FROM "+TABLE_NAME_DEALERPAYMENTDETAILS+" WHERE " + COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS + " = -1;";
        return db.rawQuery(delete_query, null);
    }

    //This method is used to update the payment details status
    public boolean updatePaymentDetailsStatus(String paymentdate,int dealerno, double receivedamount, int paymentstatus) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS, paymentstatus);

        // The values are bound as text. PaymentDate, DealerNumber and ReceivedAmount have numeric
        // affinity, so SQLite converts the text before comparing; String.valueOf(100.0) gives
        // "100.0", which still matches a stored 100. Every row matching all three values is
        // updated.
        db.update(TABLE_NAME_DEALERPAYMENTDETAILS, cv, "PaymentDate=?"+
                " and DealerNumber=?"+
                " and ReceivedAmount=?", new String[]{String.valueOf(paymentdate),
                String.valueOf(dealerno), String.valueOf(receivedamount)});
        db.close();
        // The number of updated rows is not checked, so a call that matched nothing returns the
        // same true as one that changed rows.
        return true;
    }

    //This method is used to delete selected payment Details
    public void deleteSelectedPaymentDetails(String paymentdate,int dealerno, double receivedamount) throws SQLException {
        // Uses the same three-value match as updatePaymentDetailsStatus, with the same
        // text-to-number conversion, and removes every matching row outright instead of setting
        // its status to -1, so those rows never reach getDeletesyncedPaymentDetails.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM "+TABLE_NAME_DEALERPAYMENTDETAILS+" WHERE PaymentDate=?"+
                " and DealerNumber=?"+
                " and ReceivedAmount=?";
        db.execSQL(query, new Object[]{String.valueOf(paymentdate),
                String.valueOf(dealerno), String.valueOf(receivedamount)});
        db.close();
    }

    //This method is used to get the payment details of the given date
    public Cursor getPaymentDetails(String paymentdate) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // The date is bound as text; year-month-day text cannot become a number, so it is compared
        // as text and must be written exactly as stored. Every row returned has that one date, so
        // the ORDER BY does not decide their order.
        String query = "SELECT * FROM "+TABLE_NAME_DEALERPAYMENTDETAILS+" WHERE " + COLUMN_DEALERPAYMENTSTATUS_DEALERPAYMENTDETAILS + " != -1 "+"AND "+
                COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS+" = ? ORDER BY "+COLUMN_DEALERPAYMENTDATE_DEALERPAYMENTDETAILS+" ASC;";
        return db.rawQuery(query, new String[]{String.valueOf(paymentdate)});
    }

    //This method is used to re-sync TABLE_NAME_DEALER Details
    public boolean reSyncDealer(String dealerno, String dealersname, String dealerspassword, String dealersaddress,
                                String dealerspincode, String dealersgst, String dealersmobilenumber,  String dealersemailid,
                                String dealerspan, String dealersadhaarnumber,String dealersotherdetails,
                                String dealerszonalname, String dealersunion, String dealersroutename1,
                                String dealersroutename2, String dealerstype, String dealerscontractorid,
                                String dealerscontractorname,String dealerstaluk, String dealersdistrict,
                                String dealersactivationkey, String dealersactivationdate, String dealersactivatedby,
                                String dealersexpiredate, String dealersactivationstatus, String dealersappstatus,
                                int dealersstatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The delete and the insert share one transaction, so the table is never left empty when
        // the insert fails.
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        try {
            cv.put(COLUMN_DEALERNUMBER_DEALER, dealerno);
            cv.put(COLUMN_DEALERNAME_DEALER, dealersname);
            cv.put(COLUMN_LOGINPASSWORD_DEALER, dealerspassword);
            cv.put(COLUMN_ADDRESS_DEALER, dealersaddress);
            cv.put(COLUMN_PINCODE_DEALER, dealerspincode);
            cv.put(COLUMN_GSTNUMBER_DEALER, dealersgst);
            cv.put(COLUMN_MOBILENUMBER_DEALER, dealersmobilenumber);
            cv.put(COLUMN_EMAILID_DEALER,dealersemailid);
            cv.put(COLUMN_PANNUMBER_DEALER,dealerspan);
            cv.put(COLUMN_ADHAARNUMBER_DEALER,dealersadhaarnumber);
            cv.put(COLUMN_OTHERDETAILS_DEALER, dealersotherdetails);
            cv.put(COLUMN_DEALERZONALNAME_DEALER, dealerszonalname);
            cv.put(COLUMN_DEALERUNIONNAME_DEALER, dealersunion);
            cv.put(COLUMN_DEALERROUTENAME_DEALER, dealersroutename1);
            cv.put(COLUMN_DEALERROUTENAME2_DEALER, dealersroutename2);
            cv.put(COLUMN_DEALERTYPE_DEALER, dealerstype);
            cv.put(COLUMN_DEALERCONTRACTORID_DEALER, dealerscontractorid);
            cv.put(COLUMN_DEALERCONTRACTORNAME_DEALER, dealerscontractorname);
            cv.put(COLUMN_DEALERTALUK_DEALER, dealerstaluk);
            cv.put(COLUMN_DEALERDISTRICT_DEALER, dealersdistrict);
            cv.put(COLUMN_ACTIVATIONKEY_DEALER,dealersactivationkey);
            cv.put(COLUMN_ACTIVATIONDATE_DEALER,dealersactivationdate);
            cv.put(COLUMN_ACTIVATEDBY_DEALER,dealersactivatedby);
            cv.put(COLUMN_EXPIRYDATE_DEALER,dealersexpiredate);
            cv.put(COLUMN_ACTIVATIONSTATUS_DEALER,dealersactivationstatus);
            cv.put(COLUMN_APPSTATUS_DEALER,dealersappstatus);
            cv.put(COLUMN_DEALERSTATUS_DEALER,dealersstatus);
            // Emptying the table first means the new row cannot clash on DealerName, MobileNumber
            // and ActivationKey with an old one, and a successful call leaves exactly this one
            // row. Unlike registerDealer, DealerNumber and every activation column come from the
            // arguments.
            db.execSQL("DELETE FROM " + TABLE_NAME_DEALER);
            long result = db.insert(TABLE_NAME_DEALER, null, cv);
            // insert returns -1 on failure; the delete is then rolled back
            if (result == -1) return false;
            else
                db.setTransactionSuccessful();

        } finally {
            // endTransaction commits only when setTransactionSuccessful has run; the early return
            // false still passes through here, so the transaction always ends. The database is not
            // closed afterwards.
            db.endTransaction();

        }

        return true;
    }

    //This method is used to insert data inside the Dealer Feedback Details Table
    public boolean addDealerFeedbackDetails(String date, int dealerno, String dealername, String msg, int feedbackstatus) throws SQLException {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_DEALERFEEDBACKDATE_DEALERFEEDBACKDETAILS, date);
            cv.put(COLUMN_DEALERNUMBER_DEALERFEEDBACKDETAILS, dealerno);
            cv.put(COLUMN_DEALERNAME_DEALERFEEDBACKDETAILS, dealername);
            cv.put(COLUMN_DEALERMESSAGE_DEALERFEEDBACKDETAILS, msg);
            cv.put(COLUMN_DEALERFEEDBACKSTATUS_DEALERFEEDBACKDETAILS, feedbackstatus);

            // The insert result is ignored and exceptions are caught, so true is returned even
            // when the key refuses a second message for the same date, dealer number and name.
            db.insert(TABLE_NAME_DEALERFEEDBACKDETAILS, null, cv);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //This method is used to get all unsynced feedback details
    public Cursor getUnsyncedFeedbackDetails() throws SQLException {
        // Feedback rows have no -1 query here, unlike indents and payments; only status 0 rows are
        // read back, through a cursor left open for the caller.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM "+TABLE_NAME_DEALERFEEDBACKDETAILS+" WHERE " + COLUMN_DEALERFEEDBACKSTATUS_DEALERFEEDBACKDETAILS + " = 0;";
        return db.rawQuery(query, null);
    }

    //This method is used to get the max indent request date
    public String getMaxIndentRequestedDate(String routename) throws SQLException {
        String indent_date = "";
        // MAX compares the stored date texts, so the result is the latest date only while dates
        // are kept as year-month-day text. There is no status filter, so rows marked -1 still
        // count.
        String indent_query = "SELECT MAX("+COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED+") " +
                "FROM "+TABLE_NAME_INDENTRECEIVED+" " +
                "WHERE "+COLUMN_ROUTENAME_INDENTRECEIVED+"= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(indent_query, new String[]{String.valueOf(routename)});
        // An aggregate with no GROUP BY always gives one row, so for a route with no indents MAX
        // yields NULL and the method returns null, not the empty string it starts with.
        if (cursor.moveToFirst()) {
            do {
                indent_date = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return indent_date;
    }

    //This method is used to copy the milk, curd, sweet lassi and butter milk indents of the given date to a new date
    public boolean repeatIndentRequested(String indent_date,String invoicenumber,String routename,int indentreceivedstatus,String max_indent_date) throws SQLException {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Copies every row of max_indent_date on the route in the MILK, CURD, SWEET LASSI and
            // BUTTER MILK groups to indent_date. DispatchStatus becomes 'pending' and the status
            // becomes indentreceivedstatus; the old prices and amounts are kept. There is no status
            // filter, so rows marked -1 are copied too. 'CURD1' is not in this list, unlike
            // getIndentRequestDetailsForAfter6PM.
            String repeat_indent_query = "INSERT INTO IndentReceived " +
                    "(IndentReceivedDate,InvoiceNumber,DealerNumber,DealerName,GroupName,GoodsNumber,GoodsName,QuantityInKilo,MilkInML,QuantityPerLitre,GoodsQuantity,SalesPriceAfterDiscount,Amount,GSTPercentage,GSTAmount,TotalAmount,DispatchStatus,RouteName,RouteType, IndentReceivedStatus) " +
                    "SELECT " +
                    "?,?,DealerNumber,DealerName,GroupName,GoodsNumber,GoodsName,QuantityInKilo,MilkInML,QuantityPerLitre,GoodsQuantity," +
                    "SalesPriceAfterDiscount,Amount,GSTPercentage,GSTAmount,TotalAmount,'pending',?,RouteType,"+indentreceivedstatus+" " +
                    "FROM IndentReceived WHERE IndentReceivedDate = ? and RouteName = ? and GroupName IN ('MILK','CURD','SWEET LASSI','BUTTER MILK')";
            Log.i("QUERY!!!",repeat_indent_query);
            // Bind order follows the placeholders: new date, invoice number, route for the copied
            // RouteName, then source date and route for the WHERE. Every copied row gets the same
            // invoice number. If any copy hits the key of an existing row, SQLite aborts the whole
            // INSERT, keeps none of its rows, and the catch below returns false.
            db.execSQL(repeat_indent_query, new Object[]{String.valueOf(indent_date), String.valueOf(invoicenumber),
                    String.valueOf(routename), String.valueOf(max_indent_date), String.valueOf(routename)});
            db.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //This method is used to update the indent request status, when indent request is being synced
    public boolean updateIndentRequestStatus(String invoiceno, int dealerno, String goodsnum,String routename,int indentrequeststatus) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED, indentrequeststatus);

        // The goodsnum argument is compared with the GoodsName column, and the dealer number is
        // bound as text to match the text stored by addIndentReceived. The row count is not
        // checked, so true is returned even when nothing matched.
        db.update(TABLE_NAME_INDENTRECEIVED, cv, "InvoiceNumber=?"+
                " and "+COLUMN_DEALERNUMBER_INDENTRECEIVED+"=?" +
                " and "+COLUMN_GOODSNAME_INDENTRECEIVED+"=?"+
                " and "+COLUMN_ROUTENAME_INDENTRECEIVED+"=?", new String[]{String.valueOf(invoiceno),
                String.valueOf(dealerno), String.valueOf(goodsnum), String.valueOf(routename)});
        db.close();
        return true;
    }

    /**
     * Removes matching rows outright instead of setting their status to -1, so they never reach
     * getDeletesyncedIndentRequest. The dealer number is bound as text, matching the text stored
     * by addIndentReceived, and an SQLException from execSQL is not caught here and reaches the
     * caller.
     */
    public void deleteSelectedIndentRequest(String invoiceno,int dealerno,String goodsname,String routename) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM "+TABLE_NAME_INDENTRECEIVED+" WHERE "+COLUMN_INVOICENUMBER_INDENTRECEIVED+"=?" +
                " and "+COLUMN_DEALERNUMBER_INDENTRECEIVED+"=?" +
                " and "+COLUMN_GOODSNAME_INDENTRECEIVED+"=?"+
                " and "+COLUMN_ROUTENAME_INDENTRECEIVED+"=?";
        db.execSQL(query, new Object[]{String.valueOf(invoiceno), String.valueOf(dealerno),
                String.valueOf(goodsname), String.valueOf(routename)});
        db.close();
    }

    //This method is used to get the indent request details of the given date and route
    public Cursor getIndentRequestDetails(String indent_date,String routename) throws SQLException {

        SQLiteDatabase db = this.getReadableDatabase();
        // Rows with status -1 are left out, and a NULL status also fails the != -1 test. Date and
        // route are bound as text and must equal the stored text exactly, and rows come back
        // sorted by goods name.
        String query = "SELECT * FROM "+TABLE_NAME_INDENTRECEIVED+" " +
                "WHERE "+COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED+" != -1  " +
                "AND "+COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED+" = ?"+
                " AND "+COLUMN_ROUTENAME_INDENTRECEIVED + " = ?"+
                " ORDER BY "+COLUMN_GOODSNAME_INDENTRECEIVED+" ASC;";
        return db.rawQuery(query, new String[]{String.valueOf(indent_date), String.valueOf(routename)});
    }

    //This method is used to get the indent request details with only MILK, CURD, CURD1, SWEET LASSI and BUTTER MILK groups
    public Cursor getIndentRequestDetailsForAfter6PM(String indent_date,String routename) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the five listed groups pass, CURD1 included. IN compares text with case, so a group
        // stored as Milk would not match.
        String query = "SELECT * FROM "+TABLE_NAME_INDENTRECEIVED+" " +
                "WHERE "+COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED+" != -1  " +
                "AND "+COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED+" = ?"+
                " AND "+COLUMN_ROUTENAME_INDENTRECEIVED + " = ?"+
                " AND "+COLUMN_GROUPNAME_INDENTRECEIVED + " IN ('MILK','CURD','CURD1','SWEET LASSI','BUTTER MILK') "+
                " ORDER BY "+COLUMN_GOODSNAME_INDENTRECEIVED+" ASC;";
        return db.rawQuery(query, new String[]{String.valueOf(indent_date), String.valueOf(routename)});
    }

    //This method is used to get the indent request details other than MILK and CURD
    public Cursor getIndentRequestDetailsNonMilk(String indent_date,String routename) throws SQLException {

        SQLiteDatabase db = this.getReadableDatabase();
        // Only MILK and CURD are excluded, so CURD1, SWEET LASSI and BUTTER MILK rows appear both
        // here and in getIndentRequestDetailsForAfter6PM. Every row has the requested date, so the
        // ORDER BY leaves their order to SQLite.
        String query = "SELECT * FROM "+TABLE_NAME_INDENTRECEIVED+" " +
                "WHERE "+COLUMN_INDENTRECEIVEDSTATUS_INDENTRECEIVED+" != -1  " +
                "AND "+COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED+" = ?"+
                " AND "+COLUMN_ROUTENAME_INDENTRECEIVED + " = ?"+
                " AND "+COLUMN_GROUPNAME_INDENTRECEIVED + " NOT IN ('MILK','CURD') "+
                " ORDER BY "+COLUMN_INDENTRECEIVEDDATE_INDENTRECEIVED+" ASC;";
        return db.rawQuery(query, new String[]{String.valueOf(indent_date), String.valueOf(routename)});
    }

    //This method is used to insert the default admin configuration values in the trade admin config table
    public void insertAdminConfigDefaultValues(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TCS_VALUE,0);
        cv.put(COLUMN_MILK_LEAKAGE_INCENTIVE_PERCENTAGE,0);
        cv.put(COLUMN_MILK_LEAKAGE_INCENTIVE_PRICE,0);
        cv.put(COLUMN_FINANCIAL_YEAR_DATE,"2021-01-01");
        cv.put(COLUMN_BALANCE_LIMIT,0);
        cv.put(COLUMN_INDENT_REQUEST_LOCK_AFTER_TIME,0);
        cv.put(COLUMN_INDENT_REQUEST_LOCK_BEFORE_TIME,0);
        // Deleting first keeps the keyless table at one row. The delete and insert run as separate
        // statements outside a transaction, so a failed insert leaves the table with no row, and
        // admin_config_status stays NULL.
        db.execSQL("DELETE FROM " + TABLE_NAME_TRADEADMINCONFIG);
        db.insert(TABLE_NAME_TRADEADMINCONFIG, null, cv);
    }
    //This method is used to re-insert admin config details
    public void reSyncAdminConfig(double tcs_value, double percentage, double leakage, String dbfinancialyear,
                                  double balance_limit, int lock_after_time, int lock_before_time,int config_status){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TCS_VALUE,tcs_value);
        cv.put(COLUMN_MILK_LEAKAGE_INCENTIVE_PERCENTAGE,percentage);
        cv.put(COLUMN_MILK_LEAKAGE_INCENTIVE_PRICE,leakage);
        cv.put(COLUMN_FINANCIAL_YEAR_DATE,dbfinancialyear);
        cv.put(COLUMN_BALANCE_LIMIT,balance_limit);
        cv.put(COLUMN_INDENT_REQUEST_LOCK_AFTER_TIME,lock_after_time);
        cv.put(COLUMN_INDENT_REQUEST_LOCK_BEFORE_TIME,lock_before_time);
        cv.put(COLUMN_ADMINCONFIGSTATUS_TRADEADMINCONFIG,config_status);
        // Same replace-all step as insertAdminConfigDefaultValues, here also setting
        // admin_config_status from config_status; the database is left open after the insert.
        db.execSQL("DELETE FROM " + TABLE_NAME_TRADEADMINCONFIG);
        db.insert(TABLE_NAME_TRADEADMINCONFIG, null, cv);
    }
    //This method is used to get the admin configuration details: TCS value, leakage incentive percentage and price, financial year date, balance limit and indent lock after and before times
    public String[] getAdminConfigDetails() throws SQLException {
        String[] adminconfig = new String[7];
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + COLUMN_TCS_VALUE + "," + COLUMN_MILK_LEAKAGE_INCENTIVE_PERCENTAGE
                + "," + COLUMN_MILK_LEAKAGE_INCENTIVE_PRICE + "," + COLUMN_FINANCIAL_YEAR_DATE + "," + COLUMN_BALANCE_LIMIT
                + "," + COLUMN_INDENT_REQUEST_LOCK_AFTER_TIME + "," + COLUMN_INDENT_REQUEST_LOCK_BEFORE_TIME
                + " FROM " + TABLE_NAME_TRADEADMINCONFIG;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                // Column i of the SELECT goes to index i: 0 TCS value, 1 leakage percentage, 2
                // leakage price, 3 financial year date, 4 balance limit, 5 lock-after time, 6
                // lock-before time. The array length of 7 must equal the number of selected
                // columns. An empty table leaves every entry null, and with several rows the last
                // one wins.
                for (int i = 0; i < adminconfig.length; i++) {
                    adminconfig[i] = cursor.getString(i);
                }
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return adminconfig;
    }

    //This method is used to get the logged on dealer route name 1
    public String getDealerRouteName1() throws SQLException {
        // Returns the last row's DealerRouteName: empty text when the table is empty, and null
        // when that column is NULL.
        String dealer_routename = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT "+COLUMN_DEALERROUTENAME_DEALER+" FROM " +TABLE_NAME_DEALER ;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                dealer_routename = cursor.getString(0);//it will get details of the particular user;
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return dealer_routename;
    }

    //This method is used to get the logged on dealer route name 2
    public String getDealerRouteName2() throws SQLException {
        // Same as getDealerRouteName1 but for DealerRouteName2, which registerDealer and
        // reSyncDealer both set from their arguments.
        String dealer_routename = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT "+COLUMN_DEALERROUTENAME2_DEALER+" FROM " +TABLE_NAME_DEALER ;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst())
            do {
                dealer_routename = cursor.getString(0);//it will get details of the particular user;
            } while (cursor.moveToNext());
        cursor.close();
        db.close();
        return dealer_routename;
    }


    //This method helps to check for the duplicate entry inside the indent received table
    public boolean checkIndentRequestForDuplicateEntry(String date, String mobile, String goodsname, String routename) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches exactly the four columns of indentreceived's key, so a true result means
        // addIndentReceived with these values would be refused. The mobile argument is compared
        // with DealerNumber, and there is no status filter, so rows marked -1 still count.
        String query = "SELECT * FROM indentreceived WHERE IndentReceivedDate = ? AND DealerNumber = ? AND GoodsName = ?"+" AND RouteName = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(mobile),
                String.valueOf(goodsname), String.valueOf(routename)});
        Log.i(TAG,query);
        // Only the row count is used, so the matching rows are never read. The cursor is closed
        // here, but the database is left open.
        boolean duplicate = cursor.getCount() > 0;
        cursor.close();
        return duplicate;
    }

    //This method is used to get the goods number for repeat indent
    public ArrayList getGoodsNumberForRepeatIndent(String routename,String indent_max_date){
        ArrayList<Integer> goodsnumbersforrepeatindent = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Uses the same date, route and group filter as repeatIndentRequested, so each number
        // returned can be passed to repeatIndentRequestedAfterReceivingPriceFromServer as
        // goodsnumber. A number appears once per matching row, so goods ordered by several dealers
        // repeat; no rows give an empty list.
        String query = "SELECT GoodsNumber "+
                "FROM indentreceived "+
                "WHERE IndentReceivedDate = ? "+
                "and RouteName = ? "+
                "and GroupName IN ('MILK','CURD','SWEET LASSI','BUTTER MILK')";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(indent_max_date), String.valueOf(routename)});
        if (cursor.moveToFirst()) {
            do {
                goodsnumbersforrepeatindent.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return goodsnumbersforrepeatindent;
    }

    //This method is used to copy an indent of the given goods number to a new date, recalculating the amounts with the given price and GST percentage
    public void repeatIndentRequestedAfterReceivingPriceFromServer(String indent_date,String invoicenumber,String routename,
                                                                  int indentreceivestatus,String indentmaxdate,String goodsnumber,
                                                                  String previousdateprice,String postdateprice,String gstpercent) throws SQLException {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Copies rows from indentmaxdate on this route, for this GoodsNumber and the four
            // listed groups, to indent_date. Quantities are kept; price, Amount, GST and
            // TotalAmount are recomputed from postdateprice and gstpercent. The status is an int, so
            // joining it into the SQL text only ever adds a number. "IndentReceived" reaches the
            // indentreceived table because SQLite table names ignore case.
            String repeat_indent_query = "INSERT INTO IndentReceived " +
                    "(IndentReceivedDate,InvoiceNumber,DealerNumber,DealerName,GroupName,GoodsNumber,GoodsName,QuantityInKilo,MilkInML,QuantityPerLitre,GoodsQuantity,SalesPriceAfterDiscount,Amount,GSTPercentage,GSTAmount,TotalAmount,DispatchStatus,RouteName,RouteType, IndentReceivedStatus) " +
                    "SELECT " +
                    "?,?,DealerNumber,DealerName,GroupName,GoodsNumber,GoodsName,QuantityInKilo,MilkInML,QuantityPerLitre,GoodsQuantity," +
                    "?,GoodsQuantity * ? ,?,ROUND(((GoodsQuantity * ?) * ? /100),2), ROUND((((GoodsQuantity * ?) * ? /100) + (GoodsQuantity * ?)),2), 'pending',?,RouteType,"+indentreceivestatus+" " +
                    "FROM IndentReceived WHERE IndentReceivedDate = ? and RouteName = ? and GoodsNumber = ? and GroupName IN ('MILK','CURD','SWEET LASSI','BUTTER MILK')";
            // Example: GoodsQuantity 10, postdateprice 22.5, gstpercent 5 give Amount 10 × 22.5 =
            // 225, GSTAmount ROUND(225 × 5 / 100, 2) = 11.25 and TotalAmount ROUND(11.25 + 225, 2)
            // = 236.25. SQLite turns the bound texts into numbers for the arithmetic.
            Log.i("QUERY!!!",repeat_indent_query);
            // The fourteen values fill the placeholders left to right: new date, invoice number,
            // price for SalesPriceAfterDiscount, price for Amount, percent for GSTPercentage,
            // price and percent for GSTAmount, price, percent and price for TotalAmount, route for
            // RouteName, then source date, route and goods number for the WHERE.
            db.execSQL(repeat_indent_query, new Object[]{String.valueOf(indent_date), String.valueOf(invoicenumber),
                    postdateprice, postdateprice, gstpercent, postdateprice, gstpercent,
                    postdateprice, gstpercent, postdateprice,
                    String.valueOf(routename), String.valueOf(indentmaxdate), String.valueOf(routename),
                    String.valueOf(goodsnumber)});
            db.close();

        } catch (Exception e) {
            // A key clash or any other error aborts the whole INSERT and is only printed. The
            // method returns normally in both cases, so the caller cannot tell whether rows were
            // copied.
            e.printStackTrace();
        }
    }

}
