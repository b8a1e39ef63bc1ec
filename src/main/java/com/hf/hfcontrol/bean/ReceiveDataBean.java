/*
 * Holds one snapshot of a charge controller's readings and settings as a mutable, serializable,
 * cloneable bean: live measurements, accumulated generation and discharge counters, battery and
 * load state, controller parameters, night-light and time-control settings. Most values are kept
 * as text, the status fields are single bytes, and batteryType and ratedVoltLevel are ints that
 * start at -1. The parse methods turn stored codes into display values: voltage-level codes become
 * volts, and charge, battery and load status become localized strings taken from the Context
 * passed in. The clean methods reset groups of counters on the application-wide
 * HFApplication.mReceiveData instance rather than on the receiver, and clone makes a
 * field-by-field copy.
 */
package com.hf.hfcontrol.bean;

import android.content.Context;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.command.GetCommandBytes;

import java.io.Serializable;

/**
 * 实时数据
 *
 */
public class ReceiveDataBean implements Cloneable, Serializable {
    /**
     * Holds a voltage-level code as text, not a voltage; parseRealtimeVoltlevel parses it as an
     * integer and maps codes 1 to 9 to volts.
     */
    private String currVolt;//Current system voltage
    private String ratedChargingCurr;//Rated charging current
    private String ratedDischargeCurr;//Rated discharge current
    private String InternalTemp;//Temperature inside device
    private String deviceStatus;//Device status
    private String arrayCurrent;//Array current
    private String arrayVoltage;//Array voltage
    private String powerGeneration;//Generating power
    private String workStatus;//Work status
    /**
     * These four Ah generation counters, and the four Ah discharge counters below, are set to null
     * together by cleanBattData.
     */
    private String cumPowerAhDay;//Accumulated generating capacity, by AH ,of day
    private String cumPowerAhMonth;//Accumulated generating capacity, by AH ,of month
    private String cumPowerAhYear;//Accumulated generating capacity, by AH ,of year
    private String totalCumPowerAh;//Accumulated generating capacity, by AH ,of total
    /**
     * These four Wh generation counters are set to null by cleanRealData, together with the Wh
     * discharge counters and the battery capacity and over- and undervoltage values.
     */
    private String cumPowerWhDay;//Accumulated generating Wh,of day
    private String cumPowerWhMonth;//Accumulated generating Wh,of month
    private String cumPowerWhYear;//Accumulated generating Wh,of year
    private String totalCumPowerWh;//Accumulated generating Wh,of total
    private String batteryVoltage;//Battery voltage
    private String batteryCurrent;//Battery current
    private String batteryCapacity;//Battery capacity (SOC)
    private String batteryTemp;//Battery temperature
    /**
     * Read by parsBatteryStatus; bit 4 is tested before bit 0, so an overvoltage flag hides an
     * overdischarge flag.
     */
    private byte batteryStatus;//Battery status, bit4: overvoltage, bit0: overdischarge
    /**
     * Kept as text, so parseChargeStatus can only match the exact strings "0" to "7"; any other
     * text shows as no charge.
     */
    private String chargeStatus;//Charge status: 0: No charge; 1: Enhance charge; 2: MPPT; 3: Float; 4: Boost; 5: Equalize; 6: Constant current; 7: Constant voltage
    private String batteryMaxVolt;//The battery's maximum voltage
    private String batteryMinVolt;//The battery's minimum voltage
    private String batteryOvervoltage;//Battery overvoltage
    private String batteryUndervoltage;//Battery undervoltage
    private String loadCurrent;//Load current
    private String loadVoltage;//Load voltage
    private String loadPower;//Load power
    /**
     * Stored as the raw byte received; no method in this class decodes it.
     */
    private byte loadMode;//Load work mode
    /**
     * Read by parsLoadStatus, which tests bit 3, then bit 2, then bit 1; bit 0 and bits 4 to 7 are
     * never checked there.
     */
    private byte loadStatus;//Load status, bit1: Short circuit ,bit2: Overload ,bit3: Load OFF
    private String cumDischargeAhDay;//The total load discharge capacity,by AH of day
    private String cumDischargeAhMonth;//The total load discharge capacity,by AH of month
    private String cumDischargeAhYear;//The total load discharge capacity,by AH of year
    private String totalCumDischargeAh;//The total load discharge capacity,by AH of total
    private String cumDischargeWhDay;//The total load discharge,by Wh of day
    private String cumDischargeWhMonth;//The total load discharge,by Wh of month
    private String cumDischargeWhYear;//The total load discharge,by Wh of year
    private String totalCumDischargeWh;//The total load discharge,by Wh of total

    //controller parameters
    private String deviceFactory;//Device factory number
    private String deviceSerial;//Device serials number
    private String deviceVersion;//device version
    private String deviceMode;//Device mode
    private String liftDuration;//lift equalize duration
    private String equilibriumDuration;//Equilibrium duration
    private String TEMPCO;//Temperature compensation coefficient
    private String overvoltageProtect;//Over voltage protection
    private String overvoltRecovery;//Over voltage protection  recovery
    private String equalizeChargeVolt;//Equalization charging voltage
    private String boostChargingVoltage;//Boost charging voltage
    private String floatChargingVolt;//Floating charging voltage
    private String liftRecoveryVolt;//Lift recovery voltage
    private String chargeLimitingVolt;//Charge limiting voltage
    private String dischargeLimitingVolt;//Discharge limiting voltage
    private String lowVoltOpenCircuit;//Low voltage open circuit
    private String lowVoltRecovery;//Low voltage recovery
    private String underVoltAlarmVoltage;//Under-voltage alarm voltage
    private String underVoltAlarmRecovery;//Under-voltage alarm recovery
    private String lithiumBatteryChargeRate;//Lithium battery charging rate
    private String lithiumBatteryCapacity;//Lithium battery capacity
    private String lithiumBatteryCVvolt;//Lithium battery CV voltage

    //night light
    private byte loadSwitch;//Load switch
    /**
     * Night-light values are stored as received text with plain accessors; only loadSwitch is a
     * raw byte.
     */
    private String startVolt;//Start voltage
    private String startDelay;//Start delay
    private String closeVolt;//Close voltage
    private String closeDelay;//Close delay
    private String lightAndTime1;//Light on time
    private String lightAndTime2;//Light on time

    //自定义控制
    private String timeControlOn1;
    /**
     * Time-control on and off values come in two numbered pairs and have no parsing here.
     */
    private String timeControlOff1;
    private String timeControlOn2;
    private String timeControlOff2;


    private String loadTest;//Load test(manual work)
    private String setTime;//setting time
    private String defaultFactory;//default setting
    private String workStatusFlg;//Working state identification
    private String blackLight;//Back light &time
    /**
     * Timestamp in milliseconds; stays 0 until setTimeMillis is called.
     */
    private long timeMillis;//时间毫秒数时间戳
    /**
     * Stays null until setFileSaveName is called; no method in this class builds it.
     */
    private String fileSaveName;//保存文件名

    /**
     * Starts at -1 so an unset battery type can be told apart from any code the device sends.
     */
    private int batteryType = -1;//电池类型
    /**
     * Starts at -1; parsesRatedVoltLevel has no case for -1, so an unset level yields 0 volts.
     */
    private int ratedVoltLevel = -1;//额定的电压等级
    /**
     * The eight Clear_ fields are touched only by their own getters and setters within this class.
     */
    private String Clear_Real_Array_Energy_Generated_Daily;
    private String Clear_Real_Array_Energy_Generated_Monthy;
    private String Clear_Real_Array_Energy_Generated_Annual;
    private String Clear_Real_Array_Energy_Generated_Total;
    private String Clear_Real_Array_Energy_Consumed_Daily;
    private String Clear_Real_Array_Energy_Consumed_Monthy;
    private String Clear_Real_Array_Energy_Consumed_Annual;
    private String Clear_Real_Array_Energy_Consumed_Total;
    //编辑功能
    public void cleanRealData(){
        //这一组
        //发电
        HFApplication.mReceiveData.setCumPowerWhDay(null);//Accumulated generating Wh,of day
        HFApplication.mReceiveData.setCumPowerWhMonth(null);//Accumulated generating Wh,of month
        HFApplication.mReceiveData.setCumPowerWhYear(null);//Accumulated generating Wh,of year
        HFApplication.mReceiveData.setTotalCumPowerWh(null);//Accumulated generating Wh,of total
        //蓄电池
        HFApplication.mReceiveData.setBatteryCapacity(null );
        HFApplication.mReceiveData.setBatteryOvervoltage(null);
        HFApplication.mReceiveData.setBatteryUndervoltage(null);
        //负载
        HFApplication.mReceiveData.setCumDischargeWhDay(null);
        HFApplication.mReceiveData.setCumDischargeWhMonth(null);
        HFApplication.mReceiveData.setCumDischargeWhYear(null);
        HFApplication.mReceiveData.setTotalCumDischargeWh(null);
    }


    public void cleanDeviceParaData(){}
    public void cleanBattData(){
        //发电
        HFApplication.mReceiveData.setCumPowerAhDay(null);//Accumulated generating capacity, by AH ,of day
        HFApplication.mReceiveData.setCumPowerAhMonth(null);//Accumulated generating capacity, by AH ,of month
        HFApplication.mReceiveData.setCumPowerAhYear(null);//Accumulated generating capacity, by AH ,of year
        HFApplication.mReceiveData.setTotalCumPowerAh(null);//Accumulated generating capacity, by AH ,of total

        //负载
        HFApplication.mReceiveData.setCumDischargeAhDay(null);
        HFApplication.mReceiveData.setCumDischargeAhMonth(null);
        HFApplication.mReceiveData.setCumDischargeAhYear(null);
        HFApplication.mReceiveData.setTotalCumDischargeAh(null);

    }
    public void cleanLoadData(){}

    /**
     * Public raw status bytes with no getter; clone copies the reference, so a clone and its
     * source share the same array.
     */
    public byte[] deviceStatusBytes;

    public void setDeviceStatusBytes(byte[] deviceStatusBytes) {
        // Stores the caller's array itself, so later writes by the caller to that array show up
        // here.
        this.deviceStatusBytes = deviceStatusBytes;
    }


    /**
     * Accessors for the Clear_ fields only store and return the strings; no check or conversion is
     * applied.
     */
    public String getClear_Real_Array_Energy_Generated_Daily() {
        return Clear_Real_Array_Energy_Generated_Daily;
    }

    public void setClear_Real_Array_Energy_Generated_Daily(String clear_Real_Array_Energy_Generated_Daily) {
        Clear_Real_Array_Energy_Generated_Daily = clear_Real_Array_Energy_Generated_Daily;
    }

    public String getClear_Real_Array_Energy_Generated_Monthy() {
        return Clear_Real_Array_Energy_Generated_Monthy;
    }

    public void setClear_Real_Array_Energy_Generated_Monthy(String clear_Real_Array_Energy_Generated_Monthy) {
        Clear_Real_Array_Energy_Generated_Monthy = clear_Real_Array_Energy_Generated_Monthy;
    }

    public String getClear_Real_Array_Energy_Generated_Annual() {
        return Clear_Real_Array_Energy_Generated_Annual;
    }

    public void setClear_Real_Array_Energy_Generated_Annual(String clear_Real_Array_Energy_Generated_Annual) {
        Clear_Real_Array_Energy_Generated_Annual = clear_Real_Array_Energy_Generated_Annual;
    }

    public String getClear_Real_Array_Energy_Generated_Total() {
        return Clear_Real_Array_Energy_Generated_Total;
    }

    public void setClear_Real_Array_Energy_Generated_Total(String clear_Real_Array_Energy_Generated_Total) {
        Clear_Real_Array_Energy_Generated_Total = clear_Real_Array_Energy_Generated_Total;
    }

    public String getClear_Real_Array_Energy_Consumed_Daily() {
        return Clear_Real_Array_Energy_Consumed_Daily;
    }

    public void setClear_Real_Array_Energy_Consumed_Daily(String clear_Real_Array_Energy_Consumed_Daily) {
        Clear_Real_Array_Energy_Consumed_Daily = clear_Real_Array_Energy_Consumed_Daily;
    }

    public String getClear_Real_Array_Energy_Consumed_Monthy() {
        return Clear_Real_Array_Energy_Consumed_Monthy;
    }

    public void setClear_Real_Array_Energy_Consumed_Monthy(String clear_Real_Array_Energy_Consumed_Monthy) {
        Clear_Real_Array_Energy_Consumed_Monthy = clear_Real_Array_Energy_Consumed_Monthy;
    }

    public String getClear_Real_Array_Energy_Consumed_Annual() {
        return Clear_Real_Array_Energy_Consumed_Annual;
    }

    public void setClear_Real_Array_Energy_Consumed_Annual(String clear_Real_Array_Energy_Consumed_Annual) {
        Clear_Real_Array_Energy_Consumed_Annual = clear_Real_Array_Energy_Consumed_Annual;
    }

    public String getClear_Real_Array_Energy_Consumed_Total() {
        return Clear_Real_Array_Energy_Consumed_Total;
    }

    public void setClear_Real_Array_Energy_Consumed_Total(String clear_Real_Array_Energy_Consumed_Total) {
        Clear_Real_Array_Energy_Consumed_Total = clear_Real_Array_Energy_Consumed_Total;
    }

    /**
     * Copies every field through Object.clone; the Strings are immutable, but deviceStatusBytes
     * stays one shared array between source and copy.
     */
    @Override
    public Object clone() {
        // Starts as null, and that is what the method returns if super.clone throws.
        ReceiveDataBean stu = null;
        try{
            // Because the class implements Cloneable, Object.clone does not throw
            // CloneNotSupportedException on this path.
            stu = (ReceiveDataBean) super.clone();
        }catch(CloneNotSupportedException e) {
            // On failure only the stack trace is printed and null is returned, so callers get no
            // exception to catch.
            e.printStackTrace();
        }
        // The result is typed Object, so callers must cast it back to ReceiveDataBean.
        return stu;
    }
    public String getCurrVolt() {
        return currVolt;
    }

    /**
     * Text stored here must be a plain integer for parseRealtimeVoltlevel to work, e.g. "2" maps
     * to 24 volts.
     */
    public void setCurrVolt(String currVolt) {
        this.currVolt = currVolt;
    }

    public String getRatedChargingCurr() {
        return ratedChargingCurr;
    }

    public void setRatedChargingCurr(String ratedChargingCurr) {
        this.ratedChargingCurr = ratedChargingCurr;
    }

    public String getRatedDischargeCurr() {
        return ratedDischargeCurr;
    }

    public void setRatedDischargeCurr(String ratedDischargeCurr) {
        this.ratedDischargeCurr = ratedDischargeCurr;
    }

    public String getInternalTemp() {
        return InternalTemp;
    }

    public void setInternalTemp(String internalTemp) {
        InternalTemp = internalTemp;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getArrayCurrent() {
        return arrayCurrent;
    }

    public void setArrayCurrent(String arrayCurrent) {
        this.arrayCurrent = arrayCurrent;
    }

    public String getArrayVoltage() {
        return arrayVoltage;
    }

    public void setArrayVoltage(String arrayVoltage) {
        this.arrayVoltage = arrayVoltage;
    }

    public String getPowerGeneration() {
        return powerGeneration;
    }

    public void setPowerGeneration(String powerGeneration) {
        this.powerGeneration = powerGeneration;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getCumPowerAhDay() {
        return cumPowerAhDay;
    }

    /**
     * Cleared to null by cleanBattData when called on the shared instance.
     */
    public void setCumPowerAhDay(String cumPowerAhDay) {
        this.cumPowerAhDay = cumPowerAhDay;
    }

    public String getCumPowerAhMonth() {
        return cumPowerAhMonth;
    }

    public void setCumPowerAhMonth(String cumPowerAhMonth) {
        this.cumPowerAhMonth = cumPowerAhMonth;
    }

    public String getCumPowerAhYear() {
        return cumPowerAhYear;
    }

    public void setCumPowerAhYear(String cumPowerAhYear) {
        this.cumPowerAhYear = cumPowerAhYear;
    }

    public String getTotalCumPowerAh() {
        return totalCumPowerAh;
    }

    public void setTotalCumPowerAh(String totalCumPowerAh) {
        this.totalCumPowerAh = totalCumPowerAh;
    }

    public String getCumPowerWhDay() {
        return cumPowerWhDay;
    }

    /**
     * Cleared to null by cleanRealData when called on the shared instance.
     */
    public void setCumPowerWhDay(String cumPowerWhDay) {
        this.cumPowerWhDay = cumPowerWhDay;
    }

    public String getCumPowerWhMonth() {
        return cumPowerWhMonth;
    }

    public void setCumPowerWhMonth(String cumPowerWhMonth) {
        this.cumPowerWhMonth = cumPowerWhMonth;
    }

    public String getCumPowerWhYear() {
        return cumPowerWhYear;
    }

    public void setCumPowerWhYear(String cumPowerWhYear) {
        this.cumPowerWhYear = cumPowerWhYear;
    }

    public String getTotalCumPowerWh() {
        return totalCumPowerWh;
    }

    public void setTotalCumPowerWh(String totalCumPowerWh) {
        this.totalCumPowerWh = totalCumPowerWh;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getBatteryCurrent() {
        return batteryCurrent;
    }

    public void setBatteryCurrent(String batteryCurrent) {
        this.batteryCurrent = batteryCurrent;
    }

    public String getBatteryCapacity() {
        return batteryCapacity;
    }

    /**
     * Cleared to null by cleanRealData together with the Wh counters.
     */
    public void setBatteryCapacity(String batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public String getBatteryTemp() {
        return batteryTemp;
    }

    public void setBatteryTemp(String batteryTemp) {
        this.batteryTemp = batteryTemp;
    }

    public byte getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * The byte is stored as given; its meaning comes only from the bit tests in parsBatteryStatus.
     */
    public void setBatteryStatus(byte batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    /**
     * Null is accepted; parseChargeStatus then reports no charge.
     */
    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getBatteryMaxVolt() {
        return batteryMaxVolt;
    }

    public void setBatteryMaxVolt(String batteryMaxVolt) {
        this.batteryMaxVolt = batteryMaxVolt;
    }

    public String getBatteryMinVolt() {
        return batteryMinVolt;
    }

    public void setBatteryMinVolt(String batteryMinVolt) {
        this.batteryMinVolt = batteryMinVolt;
    }

    public String getBatteryOvervoltage() {
        return batteryOvervoltage;
    }

    public void setBatteryOvervoltage(String batteryOvervoltage) {
        this.batteryOvervoltage = batteryOvervoltage;
    }

    public String getBatteryUndervoltage() {
        return batteryUndervoltage;
    }

    public void setBatteryUndervoltage(String batteryUndervoltage) {
        this.batteryUndervoltage = batteryUndervoltage;
    }

    public String getLoadCurrent() {
        return loadCurrent;
    }

    public void setLoadCurrent(String loadCurrent) {
        this.loadCurrent = loadCurrent;
    }

    public String getLoadVoltage() {
        return loadVoltage;
    }

    public void setLoadVoltage(String loadVoltage) {
        this.loadVoltage = loadVoltage;
    }

    public String getLoadPower() {
        return loadPower;
    }

    public void setLoadPower(String loadPower) {
        this.loadPower = loadPower;
    }

    public byte getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(byte loadMode) {
        this.loadMode = loadMode;
    }

    public byte getLoadStatus() {
        return loadStatus;
    }

    /**
     * The byte is stored as given; parsLoadStatus reads bits 3, 2 and 1 from it.
     */
    public void setLoadStatus(byte loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getCumDischargeAhDay() {
        return cumDischargeAhDay;
    }

    /**
     * Cleared to null by cleanBattData when called on the shared instance.
     */
    public void setCumDischargeAhDay(String cumDischargeAhDay) {
        this.cumDischargeAhDay = cumDischargeAhDay;
    }

    public String getCumDischargeAhMonth() {
        return cumDischargeAhMonth;
    }

    public void setCumDischargeAhMonth(String cumDischargeAhMonth) {
        this.cumDischargeAhMonth = cumDischargeAhMonth;
    }

    public String getCumDischargeAhYear() {
        return cumDischargeAhYear;
    }

    public void setCumDischargeAhYear(String cumDischargeAhYear) {
        this.cumDischargeAhYear = cumDischargeAhYear;
    }

    public String getTotalCumDischargeAh() {
        return totalCumDischargeAh;
    }

    public void setTotalCumDischargeAh(String totalCumDischargeAh) {
        this.totalCumDischargeAh = totalCumDischargeAh;
    }

    public String getCumDischargeWhDay() {
        return cumDischargeWhDay;
    }

    /**
     * Cleared to null by cleanRealData when called on the shared instance.
     */
    public void setCumDischargeWhDay(String cumDischargeWhDay) {
        this.cumDischargeWhDay = cumDischargeWhDay;
    }

    public String getCumDischargeWhMonth() {
        return cumDischargeWhMonth;
    }

    public void setCumDischargeWhMonth(String cumDischargeWhMonth) {
        this.cumDischargeWhMonth = cumDischargeWhMonth;
    }

    public String getCumDischargeWhYear() {
        return cumDischargeWhYear;
    }

    public void setCumDischargeWhYear(String cumDischargeWhYear) {
        this.cumDischargeWhYear = cumDischargeWhYear;
    }

    public String getTotalCumDischargeWh() {
        return totalCumDischargeWh;
    }

    public void setTotalCumDischargeWh(String totalCumDischargeWh) {
        this.totalCumDischargeWh = totalCumDischargeWh;
    }

    public String getLoadTest() {
        return loadTest;
    }

    public void setLoadTest(String loadTest) {
        this.loadTest = loadTest;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public String getDefaultFactory() {
        return defaultFactory;
    }

    public void setDefaultFactory(String defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    public String getWorkStatusFlg() {
        return workStatusFlg;
    }

    public void setWorkStatusFlg(String workStatusFlg) {
        this.workStatusFlg = workStatusFlg;
    }

    public String getBlackLight() {
        return blackLight;
    }

    public void setBlackLight(String blackLight) {
        this.blackLight = blackLight;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public int getBatteryType() {
        return batteryType;
    }

    /**
     * Passing -1 puts the field back into its unset starting state.
     */
    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public int getRatedVoltLevel() {
        return ratedVoltLevel;
    }

    /**
     * Codes 1 to 9 are what parsesRatedVoltLevel turns into volts; any other value, including the
     * -1 default, gives 0.
     */
    public void setRatedVoltLevel(int ratedVoltLevel) {
        this.ratedVoltLevel = ratedVoltLevel;
    }

    public String getLiftDuration() {
        return liftDuration;
    }

    public void setLiftDuration(String liftDuration) {
        this.liftDuration = liftDuration;
    }

    public String getEquilibriumDuration() {
        return equilibriumDuration;
    }

    public void setEquilibriumDuration(String equilibriumDuration) {
        this.equilibriumDuration = equilibriumDuration;
    }

    public String getTEMPCO() {
        return TEMPCO;
    }

    public void setTEMPCO(String TEMPCO) {
        this.TEMPCO = TEMPCO;
    }

    public String getOvervoltageProtect() {
        return overvoltageProtect;
    }

    public void setOvervoltageProtect(String overvoltageProtect) {
        this.overvoltageProtect = overvoltageProtect;
    }

    public String getOvervoltRecovery() {
        return overvoltRecovery;
    }

    public void setOvervoltRecovery(String overvoltRecovery) {
        this.overvoltRecovery = overvoltRecovery;
    }

    public String getEqualizeChargeVolt() {
        return equalizeChargeVolt;
    }

    public void setEqualizeChargeVolt(String equalizeChargeVolt) {
        this.equalizeChargeVolt = equalizeChargeVolt;
    }

    public String getBoostChargingVoltage() {
        return boostChargingVoltage;
    }

    public void setBoostChargingVoltage(String boostChargingVoltage) {
        this.boostChargingVoltage = boostChargingVoltage;
    }

    public String getFloatChargingVolt() {
        return floatChargingVolt;
    }

    public void setFloatChargingVolt(String floatChargingVolt) {
        this.floatChargingVolt = floatChargingVolt;
    }

    public String getLiftRecoveryVolt() {
        return liftRecoveryVolt;
    }

    public void setLiftRecoveryVolt(String liftRecoveryVolt) {
        this.liftRecoveryVolt = liftRecoveryVolt;
    }

    public String getChargeLimitingVolt() {
        return chargeLimitingVolt;
    }

    public void setChargeLimitingVolt(String chargeLimitingVolt) {
        this.chargeLimitingVolt = chargeLimitingVolt;
    }

    public String getDischargeLimitingVolt() {
        return dischargeLimitingVolt;
    }

    public void setDischargeLimitingVolt(String dischargeLimitingVolt) {
        this.dischargeLimitingVolt = dischargeLimitingVolt;
    }

    public String getLowVoltOpenCircuit() {
        return lowVoltOpenCircuit;
    }

    public void setLowVoltOpenCircuit(String lowVoltOpenCircuit) {
        this.lowVoltOpenCircuit = lowVoltOpenCircuit;
    }

    public String getLowVoltRecovery() {
        return lowVoltRecovery;
    }

    public void setLowVoltRecovery(String lowVoltRecovery) {
        this.lowVoltRecovery = lowVoltRecovery;
    }

    public String getUnderVoltAlarmVoltage() {
        return underVoltAlarmVoltage;
    }

    public void setUnderVoltAlarmVoltage(String underVoltAlarmVoltage) {
        this.underVoltAlarmVoltage = underVoltAlarmVoltage;
    }

    public String getUnderVoltAlarmRecovery() {
        return underVoltAlarmRecovery;
    }

    public void setUnderVoltAlarmRecovery(String underVoltAlarmRecovery) {
        this.underVoltAlarmRecovery = underVoltAlarmRecovery;
    }

    public String getLithiumBatteryChargeRate() {
        return lithiumBatteryChargeRate;
    }

    public void setLithiumBatteryChargeRate(String lithiumBatteryChargeRate) {
        this.lithiumBatteryChargeRate = lithiumBatteryChargeRate;
    }

    public String getLithiumBatteryCapacity() {
        return lithiumBatteryCapacity;
    }

    public void setLithiumBatteryCapacity(String lithiumBatteryCapacity) {
        this.lithiumBatteryCapacity = lithiumBatteryCapacity;
    }

    public String getLithiumBatteryCVvolt() {
        return lithiumBatteryCVvolt;
    }

    public void setLithiumBatteryCVvolt(String lithiumBatteryCVvolt) {
        this.lithiumBatteryCVvolt = lithiumBatteryCVvolt;
    }

    public byte getLoadSwitch() {
        return loadSwitch;
    }

    /**
     * Stored as a raw byte; no method in this class decodes it.
     */
    public void setLoadSwitch(byte loadSwitch) {
        this.loadSwitch = loadSwitch;
    }

    public String getStartVolt() {
        return startVolt;
    }

    public void setStartVolt(String startVolt) {
        this.startVolt = startVolt;
    }

    public String getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(String startDelay) {
        this.startDelay = startDelay;
    }

    public String getCloseVolt() {
        return closeVolt;
    }

    public void setCloseVolt(String closeVolt) {
        this.closeVolt = closeVolt;
    }

    public String getCloseDelay() {
        return closeDelay;
    }

    public void setCloseDelay(String closeDelay) {
        this.closeDelay = closeDelay;
    }

    public String getLightAndTime1() {
        return lightAndTime1;
    }

    public void setLightAndTime1(String lightAndTime1) {
        this.lightAndTime1 = lightAndTime1;
    }

    public String getLightAndTime2() {
        return lightAndTime2;
    }

    public void setLightAndTime2(String lightAndTime2) {
        this.lightAndTime2 = lightAndTime2;
    }

    public String getTimeControlOn1() {
        return timeControlOn1;
    }

    public void setTimeControlOn1(String timeControlOn1) {
        this.timeControlOn1 = timeControlOn1;
    }

    public String getTimeControlOff1() {
        return timeControlOff1;
    }

    public void setTimeControlOff1(String timeControlOff1) {
        this.timeControlOff1 = timeControlOff1;
    }

    public String getTimeControlOn2() {
        return timeControlOn2;
    }

    public void setTimeControlOn2(String timeControlOn2) {
        this.timeControlOn2 = timeControlOn2;
    }

    public String getTimeControlOff2() {
        return timeControlOff2;
    }

    public void setTimeControlOff2(String timeControlOff2) {
        this.timeControlOff2 = timeControlOff2;
    }
//parse(解析)
    /**
     * 实时电压等级
     */
    public int parseRealtimeVoltlevel(){
        // Returns 0 when currVolt is empty or its code is outside 1 to 9; otherwise 12 times the
        // code, e.g. "4" gives 48 and "9" gives 108.
        int realtimeVoltage = 0;

            // The emptiness check is done first, because Integer.valueOf would throw on null; text
            // that is not a plain integer, such as "12.5", would still throw NumberFormatException
            // here.
            if(!GetCommandBytes.isNull(currVolt)){
            // The parsed Integer is unboxed for the switch; an unmatched code skips every case and
            // leaves 0.
            switch(Integer.valueOf(currVolt)) {
                case 1:
                    realtimeVoltage = 12;
                    break;
                case 2:
                    realtimeVoltage = 24;
                    break;
                case 3:
                    realtimeVoltage = 36;
                    break;
                case 4:
                    realtimeVoltage = 48;
                    break;
                case 5:
                    realtimeVoltage = 60;
                    break;
                case 6:
                    realtimeVoltage = 72;
                    break;
                case 7:
                    realtimeVoltage = 84;
                    break;
                case 8:
                    realtimeVoltage = 96;
                    break;
                case 9:
                    realtimeVoltage = 108;
                    break;

            }
        }
        return realtimeVoltage;
    }

    /**
     * 控制器 系统额定电压等级
     */
    public int parsesRatedVoltLevel(){
        // Maps ratedVoltLevel codes 1 to 9 to 12, 24 up to 108 volts, e.g. 3 gives 36; any other
        // value, including the -1 default, returns 0.
        int ratedVoltLevels = 0;
        // Unlike parseRealtimeVoltlevel this switches on an int field, so there is no parse step
        // and no exception path.
        switch (ratedVoltLevel){
            case 1:
                ratedVoltLevels = 12;
                break;
            case 2:
                ratedVoltLevels = 24;
                break;
            case 3:
                ratedVoltLevels = 36;
                break;
            case 4:
                ratedVoltLevels = 48;
                break;
            case 5:
                ratedVoltLevels = 60;
                break;
            case 6:
                ratedVoltLevels = 72;
                break;
            case 7:
                ratedVoltLevels = 84;
                break;
            case 8:
                ratedVoltLevels = 96;
                break;
            case 9:
                ratedVoltLevels = 108;
                break;
        }
        return  ratedVoltLevels;
    }
    /**
     * 充电状态
     */
    public String parseChargeStatus(Context mContext){

        // The no-charge text is loaded before the switch so that unmatched codes such as "8" still
        // return it; case "0" returns the same text.
        String status;
        status = mContext.getString(R.string.no_charge);
        // A status not yet received (null) shows as no charge. The case labels must match the
        // exact text received, so "02" or " 2" do not match "2".
        switch (chargeStatus == null ? "" : chargeStatus){
            case "0":
                status = mContext.getString(R.string.no_charge);
                break;
            case "1":
                status = mContext.getString(R.string.Real_Status_qiangchong);
                break;
            case "2":
                status = mContext.getString(R.string.Real_Status_MPPT);
                break;
            case "3":
                status = mContext.getString(R.string.Real_Status_fuchong);
                break;
            case "4":
                status = mContext.getString(R.string.Real_Status_tisheng);
                break;
            case "5":
                status = mContext.getString(R.string.Real_Status_junheng);
                break;
            case "6":
                status = mContext.getString(R.string.Real_Status_hengliu);
                break;
            case "7":
                status = mContext.getString(R.string.Real_Status_hengya);
                break;
        }
        return status;
    }

    /**
     * Parses battery status and return the result
     * @param mGetCommandBytes GetCommandBytes
     * @return Battery status
     */
    public String parsBatteryStatus(GetCommandBytes mGetCommandBytes,Context mContext){
        // Returns a single string even when several bits are set; the order of the tests sets
        // which one wins.
        String status;
        // Overvoltage is tested first, so a byte with both the bit-4 and bit-0 checks true reports
        // only overvoltage.
        if(GetCommandBytes.getBytebitbyShift(getBatteryStatus(),4)){
            status = mContext.getString(R.string.inverter_overpressure);
        }else if(GetCommandBytes.getBytebitbyShift(getBatteryStatus(),0)){
            status = mContext.getString(R.string.inverter_overdischarge);
        }else {
            // Reached only when neither bit 4 nor bit 0 tests true; other set bits still give the
            // normal text.
            status =mContext.getString(R.string.str_normal);
        }
        return status;
    }
    /**
     * Parses load status
     * @param mGetCommandBytes mGetCommandBytes
     * @return Load state
     */
    public String parsLoadStatus(GetCommandBytes mGetCommandBytes,Context mContext){
        // Checks bit 3, then 2, then 1 and returns the first match, so load off wins over overload
        // and overload over short circuit.
        String status;

        // This branch fetches the string through getResources() while the others call getString on
        // the Context directly; both return the same kind of localized text.
        if(GetCommandBytes.getBytebitbyShift(getLoadStatus(),3)){
            status = mContext.getResources().getString(R.string.loadSwitch_off);
        }else if(GetCommandBytes.getBytebitbyShift(getLoadStatus(),2)){
            status = mContext.getString(R.string.Real_Status_guozai);
        }else if(GetCommandBytes.getBytebitbyShift(getLoadStatus(),1)){
            status = mContext.getString(R.string.Real_Status_duanlu);
        }else {
            // Reached when bits 3, 2 and 1 all test false, whatever bit 0 and the high bits hold.
            status = mContext.getString(R.string.Real_Status_normal);
        }
        return status;

    }

    /**
     * Returns 0 if the timestamp was never set, since a long field starts at 0.
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * No check is made on the value; a negative or future time is stored as given.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getFileSaveName() {
        return fileSaveName;
    }

    /**
     * The name is stored as given with no check on its characters or length.
     */
    public void setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
    }
}
