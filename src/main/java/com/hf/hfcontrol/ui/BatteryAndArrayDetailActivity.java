/*
 * Shows live readings from a connected solar charge controller on three swipeable pages:
 * photovoltaic array, battery and load. A RadioGroup and a ViewPager mirror each other, so picking
 * a tab or swiping keeps both on the same page. Refreshing sends read commands one at a time; each
 * reply arrives in receiveBytesData and triggers the next send. When agreementFlg is set, a mask
 * phase comes first: its replies decide which extra registers go into addressCommands. A data
 * phase then reads those registers plus a fixed list. After the last reply, setData copies the
 * values from HFApplication.mReceiveData into the page TextViews.
 */
package com.hf.hfcontrol.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.BleobServer;
import com.hf.hfcontrol.util.SharedPreUtil;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class BatteryAndArrayDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, Observer, OnReceiveDataListener {

    private LinearLayout titleBackLayout, titleRightLayout;
    private TextView titleUpadateBtn,titleContentText;
    private RadioGroup radioGroup;

    /**
     * Photovoltaic-page fields, bound to views inside view1 by initViewPager and written only by
     * setData.
     */
    private TextView arrayVoltage_3100,//阵列电压
            arrayCurrent_3101,//阵列电流
            arrayPower_3102l_3103H,//阵列功率
            arrayGeneratedDaily_3304L_3305H,//阵列日发电量
            arrayGeneratedMonthy_3306L_3307H,//月发电量
            arrayGeneratedAnnual_3308L_3309H,//年发电量
            arrayGeneratedTotal_330AL_330BH,//总发电量
            arrayConsumedDaily_330CL_330DH,//日消耗电量
            arrayConsumedMonthy_330EL_330FH,//月消耗
            arrayConsumedAnual_3310L_3311H,//年
            arrayConsumedTotal_3312L_3313H,//总
            arrayState;//阵列状态

    /**
     * Battery-page fields, bound inside view2; batteryTemp_3110 and batteryTemperature_3110 end up
     * pointing at the same TextView.
     */
    private TextView batteryVoltage_3104,//电池电压
            maxVoltage_3302,//最高电压
            minVoltage_3303,//最低电压
            batteryTemp_3110,//电池温度
            batteryStatus_3200,//电池状态
            chargStatus_3201,//充电状态
            battery_detail_load_status,
            batteryCurrent_3105,//电池电流
            batteryTemperature_3110;

    /**
     * Load-page fields, bound inside view3 except battery_soc_0a, which is bound inside the
     * battery page view2.
     */
    private TextView battery_detail_load_currentt_310d,
            battery_detail_load_voltage_310c,//负载模块
            battery_detail_load_power_310eAnd310f,
            loadMode_27,
            load_consu_daily_ah_11,
            load_consu_monthly_ah_12,
            load_consu_yearly_ah_13,
            load_consu_totally_ah_14,
            load_consu_daily_kwh_19,
            load_consu_monthly_kwh_1a,
            load_consu_yearly_kwh_1b,
            battery_soc_0a,
            load_consu_totally_kwh_1c;
    /**
     * Holds the three page roots in the same order as currentShowType (0 array, 1 battery, 2
     * load), so the page index and the show type can be used interchangeably.
     */
    private List<View> list;
    private View view1, view2, view3;

    /**
     * 当前显示的类型  0 表示 光伏板 1 表示电池  2 表示负载
     */
    private int currentShowType = 0;

    private ViewPager viewPager;
    private LayoutInflater inflater;
    private MainActivity.DataMode_enum dataMode;
    /**
     * Only read by isQueryfuncMask; nothing in this class assigns it.
     */
    protected RealtimeDataMode currCommand = null;

    public Set queryFuncSet;
    public Map<String, byte[]> queryFuncMap = null;

    @Override
    protected int layoutId() {
        return R.layout.activity_battery_array_detail_layout;
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to the array page; values other than 0, 1 or 2 leave every
        // radio button unchecked.
        currentShowType = getIntent().getIntExtra("detail_type", 0);//默认进入光伏板的详细页面
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
        titleBackLayout.setOnClickListener(this);
        titleRightLayout=(LinearLayout)findViewById(R.id.title_right_layout);
        titleRightLayout.setOnClickListener(this);
        titleUpadateBtn = (TextView) findViewById(R.id.title_upadate_btn);
        titleUpadateBtn.setVisibility(View.VISIBLE);
        titleUpadateBtn.setOnClickListener(this);
        titleContentText = (TextView)findViewById(R.id.title_activity_name);
        titleContentText.setText(R.string.str_real_content_detail);

        radioGroup = (RadioGroup) findViewById(R.id.battery_and_photocell_list_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // Must run before any radio button is checked, because checking one fires
        // onCheckedChanged, which calls viewPager.setCurrentItem and would hit a null viewPager
        // otherwise.
        initViewPager();
        if (currentShowType == 1) {
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.battery_detail_battery_radiobutton);
            radioButton.setChecked(true);
        } else if (currentShowType == 0) {
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.battery_detail_photocell_radiobutton);
            radioButton.setChecked(true);
        } else if (currentShowType == 2) {//负载
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.battery_detail_load_radiobutton);
            radioButton.setChecked(true);

        }
        // Fills the pages from whatever HFApplication.mReceiveData already holds, so the screen
        // shows cached values before any refresh is requested.
        setData();
    }

    @Override
    protected void registEvents() {
    }

    @Override
    protected void init() {
        // Registers with BleobServer here and unregisters in destroy; the listener set here sends
        // device replies to receiveBytesData.
        BleobServer.getInstance().addObserver(this);
        setReceiveDataListener(this);
    }

    /**
     * Inflates each page once and keeps it for the life of the activity. Because setData writes to
     * these stored views, off-screen pages are updated too, and their text survives the pager
     * detaching and re-attaching them.
     */
    public void initViewPager(){

        viewPager = (ViewPager)findViewById(R.id.battery_detail_viewpager);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        inflater=LayoutInflater.from(this);
        // Inflated with a null parent, so the pager adapter attaches them later in
        // instantiateItem.
        view1= inflater.inflate(R.layout.battery_activity_photocell_detail_layout, null);
        view2= inflater.inflate(R.layout.battery_activity_battery_detail_layout, null);
        view3= inflater.inflate(R.layout.battery_activity_load_detail_layout, null);

        battery_detail_load_currentt_310d = (TextView) view3.findViewById(R.id.battery_detail_load_currentt);
        battery_detail_load_voltage_310c = (TextView) view3.findViewById(R.id.battery_detail_load_voltage);
        battery_detail_load_power_310eAnd310f = (TextView) view3.findViewById(R.id.battery_detail_load_power);
        loadMode_27 = (TextView) view3.findViewById(R.id.battery_detail_load_mode);
        load_consu_daily_ah_11 = (TextView) view3.findViewById(R.id.battery_detail_load_consu_daily_ah);
        load_consu_monthly_ah_12= (TextView) view3.findViewById(R.id.battery_detail_load_consu_mothly_ah);
        load_consu_yearly_ah_13= (TextView) view3.findViewById(R.id.battery_detail_load_consu_yearly_ah);
        load_consu_totally_ah_14= (TextView) view3.findViewById(R.id.battery_detail_load_consu_totally_ah);
        load_consu_daily_kwh_19= (TextView) view3.findViewById(R.id.battery_detail_load_consu_daily_kwh);
        load_consu_monthly_kwh_1a= (TextView) view3.findViewById(R.id.battery_detail_load_consu_mothly_kwh);
        load_consu_yearly_kwh_1b= (TextView) view3.findViewById(R.id.battery_detail_load_consu_yearly_kwh);
        load_consu_totally_kwh_1c= (TextView) view3.findViewById(R.id.battery_detail_load_consu_totally_kwh);
        battery_detail_load_status = (TextView) view3.findViewById(R.id.battery_detail_load_status);

        arrayVoltage_3100 = (TextView) view1.findViewById(R.id.battery_detail_array_vottage);
        arrayCurrent_3101 = (TextView) view1.findViewById(R.id.battery_detail_array_current);
        arrayPower_3102l_3103H = (TextView)view1.findViewById(R.id.battery_detail_array_power);
        arrayGeneratedDaily_3304L_3305H = (TextView) view1.findViewById(R.id.battery_detail_array_energy_generated_daily_3304L_3305H);
        arrayGeneratedMonthy_3306L_3307H = (TextView) view1.findViewById(R.id.battery_detail_array_energy_generated_monthy_3306L_3307H);
        arrayGeneratedAnnual_3308L_3309H = (TextView) view1.findViewById(R.id.battery_detail_array_energy_generated_annual_3308L_3309H);
        arrayGeneratedTotal_330AL_330BH = (TextView) view1.findViewById(R.id.battery_detail_array_energy_generated_total_330AL_330BH);
        arrayConsumedDaily_330CL_330DH = (TextView) view1.findViewById(R.id.battery_detail_array_energy_consumed_daily_330CL_330DH);
        arrayConsumedMonthy_330EL_330FH = (TextView) view1.findViewById(R.id.battery_detail_array_energy_consumed_monthy_330EL_330FH);
        arrayConsumedAnual_3310L_3311H = (TextView) view1.findViewById(R.id.battery_detail_array_energy_consumed_annual_3310L_3311H);
        arrayConsumedTotal_3312L_3313H = (TextView) view1.findViewById(R.id.battery_detail_array_energy_consumed_total_3312L_3313H);
        arrayState = (TextView) view1.findViewById(R.id.battery_detail_array_status);

        batteryVoltage_3104 = (TextView) view2.findViewById(R.id.battery_detail_battery_vottage);
        maxVoltage_3302 = (TextView) view2.findViewById(R.id.battery_detail_max_vottage);
        chargStatus_3201 = (TextView) view2.findViewById(R.id.battery_detail_battery_charge_status);
        batteryStatus_3200 = (TextView) view2.findViewById(R.id.battery_detail_battery_status);
        batteryCurrent_3105 = (TextView) view2.findViewById(R.id.battery_detail_battery_current);
        minVoltage_3303 = (TextView) view2.findViewById(R.id.battery_detail_min_voltage);
        batteryTemp_3110 = (TextView) view2.findViewById(R.id.battery_detail_battery_temp);


        batteryTemperature_3110 = (TextView) view2.findViewById(R.id.battery_detail_battery_temp);
        battery_soc_0a = (TextView) view2.findViewById(R.id.battery_detail_battery_soc);

        list  = new ArrayList<View>();
        list.add(view1);
        list.add(view2);
        list.add(view3);
        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // Opens on the requested page before initViews checks the matching radio button.
        viewPager.setCurrentItem(currentShowType);

    }

    /**
     * Serves the fixed views from list instead of creating new ones, so a page removed in
     * destroyItem is re-added as the same instance with its text intact.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(list.get(position));
        }
        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The returned key is the page view itself, which lets isViewFromObject compare by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(list.get(position));
            return list.get(position);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Keeps the RadioGroup in step with swipes: it unchecks the two other buttons, then checks
         * the button for the new page. Checking that button then fires onCheckedChanged, which
         * updates currentShowType.
         */
        @Override
        public void onPageSelected(int i) {
            // Every page index 0 to 2 reassigns id; with only three pages, the lookup below always
            // receives a real button id.
            int id = 0;
            switch (i){
                case 0:
                    id = R.id.battery_detail_photocell_radiobutton;
                    RadioButton radioButton0 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_battery_radiobutton);
                    radioButton0.setChecked(false);
                    RadioButton radioButton1 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_load_radiobutton);
                    radioButton1.setChecked(false);


                    break;
                case 1:
                    id = R.id.battery_detail_battery_radiobutton;
                    RadioButton radioButton01 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_photocell_radiobutton);
                    radioButton01.setChecked(false);
                    RadioButton radioButton11 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_load_radiobutton);
                    radioButton11.setChecked(false);
                    break;
                case 2:
                    id = R.id.battery_detail_load_radiobutton;
                    RadioButton radioButton2 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_battery_radiobutton);
                    radioButton2.setChecked(false);
                    RadioButton radioButton22 = (RadioButton) radioGroup.findViewById(R.id.battery_detail_photocell_radiobutton);
                    radioButton22.setChecked(false);
                    break;
            }
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(id);
            radioButton.setChecked(true);

        }

    }

    /**展示数据*/
    protected void setData(){
        // Closes the progress dialog opened by query, including when setData is reached from the
        // non-agreement path, which does not close it itself.
        dismissProgDialog();
        if (HFApplication.mReceiveData!= null) {
            if(!HFApplication.agreementFlg) {
                arrayVoltage_3100.setText(HFApplication.mReceiveData.getArrayVoltage() + "V");
                arrayCurrent_3101.setText(HFApplication.mReceiveData.getArrayCurrent() + "A");
                batteryVoltage_3104.setText(HFApplication.mReceiveData.getBatteryVoltage() + "V");
                batteryCurrent_3105.setText(HFApplication.mReceiveData.getBatteryCurrent() + "A");
                maxVoltage_3302.setText(HFApplication.mReceiveData.getBatteryMaxVolt() + "V");
                minVoltage_3303.setText(HFApplication.mReceiveData.getBatteryMinVolt() + "V");
                String valueStatus = HFApplication.mReceiveData.getBatteryTemp() + getString(R.string.unit_C);
                batteryTemp_3110.setText(valueStatus);
            }else{
                try {
                    arrayVoltage_3100.setText(HFApplication.mReceiveData.getArrayVoltage() + "V");
                    arrayCurrent_3101.setText(HFApplication.mReceiveData.getArrayCurrent() + "A");
                    arrayPower_3102l_3103H.setText(HFApplication.mReceiveData.getPowerGeneration() + "W");
                    String valueStatus = "";
                    // Work status codes "0" to "3" map to string resources; any other non-empty
                    // code sets the status text to an empty string. An empty or null code leaves
                    // the previous text.
                    if(!TextUtils.isEmpty(HFApplication.mReceiveData.getWorkStatus())){
                        switch (HFApplication.mReceiveData.getWorkStatus()){
                            case "0":
                                valueStatus = getResources().getString(R.string.Real_Status_didianya);
                                break;
                            case "1":
                                valueStatus =getResources().getString(R.string.Real_Status_charging);
                                break;
                            case "2":
                                valueStatus =getResources().getString(R.string.Real_Status_highVoltage);
                                break;
                            case "3":
                                valueStatus =getResources().getString(R.string.Real_Status_noAccess);
                                break;
                        }
                        arrayState.setText(valueStatus);
                    }

                    arrayGeneratedDaily_3304L_3305H.setText(HFApplication.mReceiveData.getCumPowerAhDay() + getString(R.string.unit_Ah));
                    arrayGeneratedMonthy_3306L_3307H.setText(HFApplication.mReceiveData.getCumPowerAhMonth() + getString(R.string.unit_Ah));
                    arrayGeneratedAnnual_3308L_3309H.setText(HFApplication.mReceiveData.getCumPowerAhYear() + "kAh");
                    arrayGeneratedTotal_330AL_330BH.setText(HFApplication.mReceiveData.getTotalCumPowerAh() + "kAh");
                    arrayConsumedDaily_330CL_330DH.setText(HFApplication.mReceiveData.getCumPowerWhDay() + getString(R.string.unit_kWh));
                    arrayConsumedMonthy_330EL_330FH.setText(HFApplication.mReceiveData.getCumPowerWhMonth() + getString(R.string.unit_kWh));
                    arrayConsumedAnual_3310L_3311H.setText(HFApplication.mReceiveData.getCumPowerWhYear() + getString(R.string.unit_MWh));
                    arrayConsumedTotal_3312L_3313H.setText(HFApplication.mReceiveData.getTotalCumPowerWh() + getString(R.string.unit_MWh));

                    batteryVoltage_3104.setText(HFApplication.mReceiveData.getBatteryVoltage() + "V");
                    batteryCurrent_3105.setText(HFApplication.mReceiveData.getBatteryCurrent() + "A");
                    maxVoltage_3302.setText(HFApplication.mReceiveData.getBatteryMaxVolt() + "V");
                    minVoltage_3303.setText(HFApplication.mReceiveData.getBatteryMinVolt() + "V");
                    valueStatus = HFApplication.mReceiveData.getBatteryTemp() + getString(R.string.unit_C);
                    batteryTemp_3110.setText(valueStatus);


                    // Both battery status and load status are decoded from byte index 1 of
                    // deviceStatusBytes, each by its own parser.
                    if(HFApplication.mReceiveData.deviceStatusBytes!=null) {
                        valueStatus = mGetCommandBytes.parsBatteryStatus(HFApplication.mReceiveData.deviceStatusBytes[1], this);
                        batteryStatus_3200.setText(valueStatus);

                        valueStatus = mGetCommandBytes.parsLoadstatus(HFApplication.mReceiveData.deviceStatusBytes[1], this);
                        battery_detail_load_status.setText(valueStatus);
                    }
                    if(HFApplication.mReceiveData.getChargeStatus() != null){
                        chargStatus_3201.setText(HFApplication.mReceiveData.parseChargeStatus(this));
                    }

                    battery_detail_load_currentt_310d.setText(HFApplication.mReceiveData.getLoadCurrent() + "A");
                    battery_detail_load_voltage_310c.setText(HFApplication.mReceiveData.getBatteryVoltage() + "V");
                    battery_detail_load_power_310eAnd310f.setText(HFApplication.mReceiveData.getLoadPower() + getString(R.string.unit_W));
                    battery_soc_0a.setText(HFApplication.mReceiveData.getBatteryCapacity() + "%");

                    // With battery type 4, the array values written above are replaced by "- -".
                    // The array voltage and the consumed-energy fields are kept.
                    if (HFApplication.mReceiveData.getBatteryType() == 4) {//电池类型为4时，光伏板相关信息为空
                        arrayCurrent_3101.setText("- -");
                        arrayPower_3102l_3103H.setText("- -");
                        arrayGeneratedDaily_3304L_3305H.setText("- -");
                        arrayGeneratedMonthy_3306L_3307H.setText("- -");
                        arrayGeneratedAnnual_3308L_3309H.setText("- -");
                        arrayGeneratedTotal_330AL_330BH.setText("- -");
                    }

                    // Each load consumption field is written only when GetCommandBytes.isNull
                    // rejects the value; otherwise the field keeps its earlier text.
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeAhDay()) ) {
                        load_consu_daily_ah_11.setText(HFApplication.mReceiveData.getCumDischargeAhDay()+"Ah");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeAhMonth()) ) {
                        load_consu_monthly_ah_12.setText(HFApplication.mReceiveData.getCumDischargeAhMonth()+"Ah");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeAhYear()) ) {
                        load_consu_yearly_ah_13.setText(HFApplication.mReceiveData.getCumDischargeAhYear()+"kAh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getTotalCumDischargeAh()) ) {
                        load_consu_totally_ah_14.setText(HFApplication.mReceiveData.getTotalCumDischargeAh()+"kAh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getTotalCumDischargeAh()) ) {
                        load_consu_totally_ah_14.setText(HFApplication.mReceiveData.getTotalCumDischargeAh()+"kAh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeWhDay()) ) {
                        load_consu_daily_kwh_19.setText(HFApplication.mReceiveData.getCumDischargeWhDay()+"kWh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeWhMonth()) ) {
                        load_consu_monthly_kwh_1a.setText(HFApplication.mReceiveData.getCumDischargeWhMonth()+"kWh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getCumDischargeWhYear()) ) {
                        load_consu_yearly_kwh_1b.setText(HFApplication.mReceiveData.getCumDischargeWhYear()+"MWh");
                    }
                    if (!GetCommandBytes.isNull(HFApplication.mReceiveData.getTotalCumDischargeWh()) ) {
                        load_consu_totally_kwh_1c.setText(HFApplication.mReceiveData.getTotalCumDischargeWh()+"MWh");
                    }

                    // Integer.valueOf throws on a null or non-numeric load mode. The catch below
                    // then skips the mode text and the three cleanNullText calls, but the fields
                    // written earlier keep their new values.
                    int loadModeInt = Integer.valueOf(HFApplication.mReceiveData.getLoadMode());
                    // The label language follows the stored "language" preference; anything other
                    // than "en", including a missing value, gives the Chinese labels.
                    boolean isEng = SharedPreUtil.getValue("language", "").equals("en");
                    switch (loadModeInt) {
                        case 0: loadMode_27.setText(isEng ? "Normal" : "普通");
                            break;
                        case 1:loadMode_27.setText(isEng ? "Light&Timer Control" : "光时控");
                            break;
                        case 2:loadMode_27.setText(isEng ? "Light Control":"纯光控");
                            break;
                        case 3:loadMode_27.setText(isEng ? "Timing": "定时");
                            break;
                        default:loadMode_27.setText("");
                            break;
                    }
                    // Runs over each page root only after every field has been written.
                    cleanNullText(view1);
                    cleanNullText(view2);
                    cleanNullText(view3);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }
    @Override
    protected void destroy() {
        // Pairs with the addObserver call in init, so BleobServer no longer holds this activity
        // after it is destroyed.
        BleobServer.getInstance().deleteObserver(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_btn :
                onBackPressed();
                break;
            // The refresh button starts a full re-read of the device; see query.
            case R.id.title_upadate_btn :
                query();
                break;
        }
    }

    /**
     * Converts the checked button back into currentShowType and scrolls the pager to it. This is
     * also the path by which swipes update currentShowType, through the button that onPageSelected
     * checks.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.battery_detail_photocell_radiobutton :
                currentShowType = 0;
                break;
            case R.id.battery_detail_battery_radiobutton :
                currentShowType = 1;
                break;
            case R.id.battery_detail_load_radiobutton :
                currentShowType = 2;
                break;
        }

        /**
         * 切换到点击的页面
         */
        viewPager.setCurrentItem(currentShowType, true);

    }

    /**
     * The observer callback does nothing; updates come through receiveBytesData instead.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    //==========获取 刷新所用的 指令===========/
    public ArrayList getQuerycommands(){
        ArrayList tmpQueryCommands= new ArrayList();
        if(!HFApplication.agreementFlg){
            tmpQueryCommands = MainActivity.getProtol2ReadCommands();
        }else {
            byte curradd = (byte) 0x80;
            byte[] tmpByte;
            byte readLength = 2;// 读取的寄存器个数
            for (int i = 0; i < 4; i++) {
                tmpByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(), (byte) 0x00, (byte) (curradd + (i * 2)), (byte) 0x00, readLength);
                tmpQueryCommands.add(tmpByte);
            }
            byte[] tempByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(), (byte) 0x00, (byte) 0x32, (byte) 0x00, readLength);

            tmpQueryCommands.add(tempByte);
            Log.i("指令",String.valueOf(tmpQueryCommands.size()));
        }
        return tmpQueryCommands;
    }

    /**
     *
     * 刷新所有数据
     * 第一步 查询掩码
     *
     */
    public void query(){
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected) {
            ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.communication_chose);
        }else {
            HFApplication.mReceiveData.cleanRealData();
            showProgressDialog();
            // addressCommands is created only here, so putReadAddress and generateRealtimeCommand
            // depend on query having run first.
            addressCommands = new ArrayList();
            dataMode = MainActivity.DataMode_enum.maskQuery;
            QueryIndex = 0;
            queryCommands  = getQuerycommands();
            // An empty list from getQuerycommands would throw here, since index 0 is read without
            // a size check.
            byte[] datas = queryCommands.get(QueryIndex);
            writeBytesToServer(datas);
        }
    }

    /**
     * Returns a new empty list on every call.
     */
    public ArrayList<Map> getCommads(){
        ArrayList<Map> commands = new ArrayList<Map>();

        return commands;
    }

    public boolean isQueryfuncMask()
    {
        return currCommand == RealtimeDataMode.maskQuery;
    }

    /**
     * Names the two refresh phases: reading the masks, then reading the selected registers.
     */
    public enum RealtimeDataMode{
        maskQuery,
        data
    }
    @Override
    public void receiveBytesData(byte[] data) {
        isCanSendNextCmd = true;
        if(!HFApplication.agreementFlg){
            mGetCommandBytes.HandleProtocol2(data);
            QueryIndex ++;
            if(QueryIndex < queryCommands.size()){
                byte[] datas = queryCommands.get(QueryIndex);
                writeBytesToServer(datas);
            }else{
                setData();
                clearVariable();
            }

        }else {
            // The data check must come before the mask check. After the last mask reply,
            // handleQueryData switches dataMode to data; if the order were reversed, the second
            // check would then handle that same mask reply as a data reply. With dataMode null,
            // after clearVariable, replies are ignored.
            if(dataMode==MainActivity.DataMode_enum.data) {
                data  = mGetCommandBytes.conveterModbusReceiveBytes(data);
                handleNormalData(data);
            }

            if(dataMode==MainActivity.DataMode_enum.maskQuery){
                data  = mGetCommandBytes.conveterModbusReceiveBytes(data);
                handleQueryData(data);
            }
        }

    }

    private ArrayList<byte[]> queryResults;

    /**
     * Handles one reply of the data phase. It takes the register address from the command at
     * QueryIndex, passes the two value bytes at reply offsets 3 and 4 to handleNormal2bytesData,
     * then sends the next command. After the last reply it saves the data to a file, closes the
     * dialog, resets the state and refreshes the pages. The reply must be at least five bytes
     * long.
     */
    public void handleNormalData(byte[] data){

        byte[] commBytes =  addressCommands.get(QueryIndex);
        int lenth = commBytes[3];
        byte curAdress = mGetCommandBytes.getReadRegCommand_address(commBytes);
        Log.e("处理地址", Integer.toHexString(curAdress));
        byte[] redData = new byte[2];
        System.arraycopy(data,3,redData,0,2);
        mGetCommandBytes.handleNormal2bytesData(redData,curAdress);
        QueryIndex ++;
        if(QueryIndex <addressCommands.size()) {
            byte[] postByte = addressCommands.get(QueryIndex);
            writeBytesToServer(postByte);
        }else{
            Log.i("处理一般数据", "发送完毕");
            writeReceiveDataToFile();
            dismissProgDialog();
            clearVariable();
            setData();
        }

    }



    /**
     * Chooses a formatter by scale: 10 goes to parsePower, 100 to parseVoltage, and any other
     * ratio to parseByte.
     */
    private String parseData(byte[] data,int Ratio){
        if (Ratio == 10) {
            return parsePower(data);
        } else if (Ratio == 100) {
            return parseVoltage(data);
        } else {
            return parseByte(data) ;
        }

    }
    private ArrayList<byte[]> queryCommands;
    /**
     * -1 means no exchange is running. In the mask phase it indexes queryCommands; in the data
     * phase it indexes addressCommands.
     */
    private int QueryIndex = -1;

    /**
     * Turns one mask reply into register reads. The start address is read from byte 9 of the
     * command that was sent, and the four mask bytes from reply offsets 3 to 6. Each flag found
     * set by getBytebitbyShift adds one single-register read. For example, a 0x80 reply with only
     * Mask0 bits 2 and 4 set adds reads of 0x0a and 0x0c.
     */
    public void handleQueryData(byte[] data) {
        byte[] queryCommand = queryCommands.get(QueryIndex);
        byte comaddress = queryCommand[9];
        byte Mask0temp = data[3];
        byte Mask1temp = data[4];
        byte Mask2temp = data[5];
        byte Mask3temp = data[6];
        // Only the 0x80, 0x82 and 0x86 replies add reads; replies to the 0x84 and 0x32 commands
        // only advance the index.
        switch (comaddress){
            case (byte) 0x80:
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 2)) {
                    putReadAddress(0x0a);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 4)) {
                    putReadAddress(0x0c);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 5)) {
                    putReadAddress(0x0d);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 6)) {
                    putReadAddress(0x0e);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 7)) {
                    putReadAddress(0x0f);
                }
                //用Mask3temp
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 0)) {
                    putReadAddress(0x10);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 1)) {
                    putReadAddress(0x11);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 2)) {
                    putReadAddress(0x12);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 3)) {
                    putReadAddress(0x13);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 4)) {
                    putReadAddress(0x14);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 5)) {
                    putReadAddress(0x15);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 6)) {
                    putReadAddress(0x16);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 7)) {
                    putReadAddress(0x17);
                }
                //用Mask2temp

                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 0)) {
                    putReadAddress(0x18);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 1)) {
                    putReadAddress(0x19);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 2)) {
                    putReadAddress(0x1a);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 3)) {
                    putReadAddress(0x1b);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 4)) {
                    putReadAddress(0x1c);
                }

                break;
            case (byte) 0x82:
                //用Mask3temp
                if (mGetCommandBytes.getBytebitbyShift(Mask3temp, 6)) {
                    putReadAddress(0x36);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 1)) { //mask2
                    putReadAddress(0x39);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 2)) {
                    putReadAddress(0x3a);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 5)) {
                    putReadAddress(0x3d);
                }
                if (mGetCommandBytes.getBytebitbyShift(Mask2temp, 6)) {
                    putReadAddress(0x3e);
                }
                //用Mask0temp
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 0)) {
                    putReadAddress(0x27);
                }
                break;

            case (byte) 0x86:
                //用Mask0temp
                if (mGetCommandBytes.getBytebitbyShift(Mask0temp, 7)) {
                    putReadAddress(0x6f);
                }
                break;
        }

        // After the fifth mask reply, clearVariable resets the index and mode, and generateCommand
        // starts the data phase.
        QueryIndex ++;
        if (QueryIndex < queryCommands.size()) {
            byte[] postbyte = queryCommands.get(QueryIndex);
            writeBytesToServer(postbyte);
        }else{

            clearVariable();
            generateCommand();

        }
    }

    /**
     * Appends the fixed reads after the mask-selected ones, switches to data mode and sends the
     * first read. The mode must be set before the reply arrives, or receiveBytesData would ignore
     * it.
     */
    public void generateCommand()
    {
        generateRealtimeCommand();
        dataMode  = MainActivity.DataMode_enum.data;
        QueryIndex = 0;
        byte[] postByte = addressCommands.get(QueryIndex);
        writeBytesToServer(postByte);

    }

    /**
     * 异步更新数据相关
     */
    private ArrayList<byte[]> addressCommands;
    /**
     * Always appends these 20 single-register reads. Duplicates are not removed, so an address
     * selected by a mask and also listed here, such as 0x0d, is requested and handled twice.
     */
    public void generateRealtimeCommand(){
        putReadAddress(0x02);// 当前阵列电压
        putReadAddress(0x01);// 当前阵列电流
        putReadAddress(0x03);// 当前电池电压
        putReadAddress(0x04);// 当前电池充电电流
        // ======
        putReadAddress(0x0d);// 电池最高电压
        putReadAddress(0x0e);// 电池最低电压
        putReadAddress(0x0f);// 电池过放电压
        putReadAddress(0x10);// 电池欠压
        // =========
        putReadAddress(0x05);// 负载电流
        putReadAddress(0x07);// 负载功率
        putReadAddress(0x06);// 负载电压
        putReadAddress(0x0b);// 当前电池温度
        // =========
        putReadAddress(0x3b);// 电池soc
        putReadAddress(0x3c);// 工作状态
        putReadAddress(0x08);// 设备状态
        putReadAddress(0x3f);// 充电状态
        putReadAddress(0x11);// 阵列日发电量
        putReadAddress(0x12);// 阵列月发电量
        putReadAddress(0x13);// 阵列年发电量
        putReadAddress(0x14);// 阵列总发电量
    }

    /**
     * The int is cast to a byte, so only its low eight bits form the register address.
     */
    public void putReadAddress(int addr){
        addressCommands.add(generateReadCommandByAdd((byte) addr));
    }


    public byte[] generateReadCommandByAdd(byte address) {
        // Reads a single register at the given address on the current device id, with 0x00 passed
        // before the address and before the count.
        return mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(), (byte) 0x00, address, (byte) 0x00, (byte) 1);
    }

    /**
     * 清除变量
     */
    public void clearVariable(){
        dataMode = null;
        QueryIndex = -1;
        isCanSendNextCmd = true;
    }


}
