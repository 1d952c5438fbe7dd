/*
 * Shows the operators for one recharge category in a list and returns the tapped operator's code
 * and name to the activity that started it. The launching intent's rechargeType extra, "0" to "3",
 * picks one of four sets of parallel arrays (images, names, codes). getOperatorDetails turns the
 * chosen names into list rows, and onCreate pairs those rows with the matching image array in
 * ItemListBaseAdapter. The click handler indexes the code and name arrays by the tapped position,
 * then sets the result and finishes.
 */
package com.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class Operators extends Activity {
	ItemListBaseAdapter adapter;
	/**
	 * Each entry is the image for the name and code at the same index in strOperators and
	 * strOperatorCodes, so an image appears twice where an operator has two entries.
	 */
	Integer[] imgOperators={
			R.drawable.vodafone,
			R.drawable.airtel,
			R.drawable.idea,
			R.drawable.aircel,
			R.drawable.bsnl,
			R.drawable.bsnl,
			R.drawable.docomo,
			R.drawable.docomo,
			R.drawable.loop,
			R.drawable.mts,
			R.drawable.reliance,
			R.drawable.reliance,
			R.drawable.tataindicom,
			R.drawable.uninor,
			R.drawable.uninor,
			R.drawable.videocon,
			R.drawable.videocon,
			R.drawable.virgin,
			R.drawable.virgin,
			R.drawable.stel,
			R.drawable.mtnl,
			R.drawable.mtnl,

 	};
	
	Integer[] imgDTHOperators={
			R.drawable.dishtv,
			R.drawable.tatasky,
			R.drawable.bigtv,
			R.drawable.videocondth,
			R.drawable.sundirect,
			R.drawable.airteldth
 	};
	
	Integer[] imgDCOperators={
			R.drawable.aircel,
			R.drawable.mts,
			R.drawable.reliance,
			R.drawable.tataindicom,
			R.drawable.docomo,
			R.drawable.bsnl,
			R.drawable.vodafone

 	};
	
	Integer[] imgPPOperators={
			R.drawable.airtel,
			R.drawable.idea,
			R.drawable.reliance,
			R.drawable.reliance,
			R.drawable.docomo,
			R.drawable.loop,
			R.drawable.bsnl,
			R.drawable.tataindicom,
			R.drawable.vodafone,
			R.drawable.tataindicom

 	};
	
	/**
	 * The name, code and image arrays of a set are used together by one list position, so an entry
	 * must be added, removed or moved in all three; position 4, for example, gives "BSNL - TOPUP",
	 * code "BS" and the bsnl image.
	 */
	String[] strOperators={"Vodafone",
			"Airtel","Idea","Aircel","BSNL - TOPUP",
			"BSNL - RECHARGE","Docomo","Docomo Special","Loop Mobile","MTS","Reliance CDMA",
			"Reliance GSM","Tata Indicom","Uninor","Uninor Special","Videocon","Videocon Special",
			"Virgin CDMA","Virgin GSM","S Tel","MTNL - Topup","MTNL - Special"};
	
	String[] strOperatorCodes={"VF","AT","ID",
			"AL","BS","BSR","TD","TDS","LM","MS","RL",
			"RG","TI","UN","UNS","VD","VDS","VC","VG","ST","MTT","MTR"};
	
	String[] strDTHOperators={"Dish TV","Tata Sky","Reliance Digital TV","Videocon D2H",
			"Sun Direct","Airtel Digital TV"};
	
	String[] strDTHOperatorCodes={"DT","TS","BT",
			"VT","SD","AD"};
	String[] strDCOperators={"Aircel",
			"MTS","Reliance","Tata Indicom","Tata Docomo","BSNL","Vodafone"};
	
	String[] strDCOperatorCodes={"AIC",
			"MS","RL","TIC","TDC","BSC","VFC"};
	String[] strPPOperators={"Airtel","Idea","Reliance CDMA",
			"Reliance GSM","Docomo","Loop Mobile","BSNL",
			"Tata TeleServices","Vodafone","Tata Indicom"};
	
	
	String[] strPPOperatorCodes={"PAT","PID","PRL",
			"PRG","PTD","PLM","PBS","TTP","PVF","TIP"};
	
	String[] strEOperators={"BSES Rajdhani","BSES Yamuna","North Delhi Power Limited","Reliance Energy (Mumbai)"};
	String [] strEOperatorCodes={"EBR","EBY","ETP","ERE"};
	
	String[] strGGOperators={"Mahanagar Gas Limited"};
	String [] strGGOperatorCodes={"GMN"};
	
	String[] strIOperators={"ICICI Prudential Life","Tata AIG Life"};
	String [] strIOperatorCodes={"IIC","ITA"};
	
	
	/**
	 * Read once in onCreate and compared as a string by both onCreate and the click handler; "3"
	 * selects the imgPPOperators/strPPOperators set that Postpaid asks for.
	 */
	String rechargeType=null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.operators);
        // The launching intent itself is kept and handed back through setResult, so the caller
        // gets its own rechargeType extra back next to the added OperatorCode and OperatorName.
        final Intent intent=getIntent();
        // A missing extra leaves this null and the equals calls below then throw, so every caller
        // must set rechargeType.
        rechargeType=intent.getStringExtra("rechargeType");
        ArrayList<ItemDetails> operatorDetails = getOperatorDetails();
        final ListView lv1 = (ListView) findViewById(R.id.lvOperators);
        
        // Any value other than "0" to "3" leaves adapter null and the list empty, and
        // getOperatorDetails also returns an empty list then.
        if(rechargeType.equals("0"))
        adapter = new ItemListBaseAdapter(this, operatorDetails,imgOperators);
        else if(rechargeType.equals("1"))
        adapter = new ItemListBaseAdapter(this, operatorDetails,imgDTHOperators);
        else if(rechargeType.equals("2"))
            adapter = new ItemListBaseAdapter(this, operatorDetails,imgDCOperators);
        else if(rechargeType.equals("3"))
            adapter = new ItemListBaseAdapter(this, operatorDetails,imgPPOperators);
        
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Return the chosen operator's code and name to the caller
            if(rechargeType.equals("0") )
            {
            	// position matches the array index because getOperatorDetails adds rows in array
            	// order; for type "3", position 7 returns "TTP" and "Tata TeleServices".
            	intent.putExtra("OperatorCode",strOperatorCodes[position]);
              	intent.putExtra("OperatorName",strOperators[position]);  
            }
            else if(rechargeType.equals("1"))
            {
              	intent.putExtra("OperatorCode",strDTHOperatorCodes[position]);
            	intent.putExtra("OperatorName",strDTHOperators[position]);
            }
            else if(rechargeType.equals("2"))
            {
              	intent.putExtra("OperatorCode",strDCOperatorCodes[position]);
            	intent.putExtra("OperatorName",strDCOperators[position]);
            }
            
            else if(rechargeType.equals("3"))
            {
              	intent.putExtra("OperatorCode",strPPOperatorCodes[position]);
            	intent.putExtra("OperatorName",strPPOperators[position]);
            }
            	
				// Finishing right after setResult hands the result to the activity that called
				// startActivityForResult, for example Postpaid with request code 2000.
				Operators.this.setResult(Activity.RESULT_OK, intent);
            	Operators.this.finish();
            	
				
            }  
        });      
    }

    /**
     * Builds one ItemDetails per name in the set chosen by rechargeType, holding the name and a
     * 1-based image number, so entry i gets i+1 and the first row gets 1.
     */
    private ArrayList<ItemDetails> getOperatorDetails(){
        ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();        
        
        if(rechargeType.equals("0"))
        {
	        for(int i=0; i<strOperators.length;i++){
	          ItemDetails item_details = new ItemDetails();
	          item_details.setName(strOperators[i]);
	          item_details.setImageNumber(i+1);
	          results.add(item_details);
	          
	        }
	        
	        // Type "0" returns here and the other types reach the final return; the resulting list
	        // is the same.
	        return results;
        }
        
        if(rechargeType.equals("1"))
        {
	        for(int i=0; i<strDTHOperators.length;i++){
	          ItemDetails item_details = new ItemDetails();
	          item_details.setName(strDTHOperators[i]);
	          item_details.setImageNumber(i+1);
	          results.add(item_details);
	          
	        }
        }
        
        else if(rechargeType.equals("2"))
        {
	        for(int i=0; i<strDCOperators.length;i++){
	          ItemDetails item_details = new ItemDetails();
	          item_details.setName(strDCOperators[i]);
	          item_details.setImageNumber(i+1);
	          results.add(item_details);
	          
	        }
        }
        
        else if(rechargeType.equals("3"))
        {
	        for(int i=0; i<strPPOperators.length;i++){
	          ItemDetails item_details = new ItemDetails();
	          item_details.setName(strPPOperators[i]);
	          item_details.setImageNumber(i+1);
	          results.add(item_details);
	          
	        }
        }
        
        return results;
      }
}
