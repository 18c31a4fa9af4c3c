/*
 * Walks one session through each area of the library in turn: power, money box, tamper status, a
 * shell command, then an M1 card write and read, printing every result. The power, money box and
 * security calls reach system services that are registered first. The NFC part needs more setup
 * before NfcUtil is made and its serial port opened: the service package must be installed and a
 * card put in the field.
 */
package com.common.apiutil.example;

import android.app.Application;

import com.common.CommonConstants;
import com.common.apiutil.moneybox.MoneyBox;
import com.common.apiutil.nfc.CardTypeEnum;
import com.common.apiutil.nfc.NfcUtil;
import com.common.apiutil.nfc.SelectCardReturn;
import com.common.apiutil.powercontrol.PowerControl;
import com.common.apiutil.security.Security;
import com.common.apiutil.util.TelpoLib;
import com.common.host.DeviceHost;
import com.common.sdk.power.PowerControlServiceManager;
import com.common.sdk.security.SecurityServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls the library as an app on the device would, with the device's services played by the
 * stand-ins in stubs/. Run it with: mvn -B test -Dtest=ApiUtilExample
 */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before any of the calls below, which reach these two services by name.
        DeviceHost.registerService("PowerControl", new PowerControlServiceManager());
        DeviceHost.registerService("security", new SecurityServiceManager());

        PowerControl powerControl = new PowerControl(app);
        System.out.println("printerPower(1) = " + powerControl.printerPower(1));

        MoneyBox.init(app);
        System.out.println("MoneyBox.open(1) = " + MoneyBox.open(CommonConstants.MoneyBoxType.MoneyBox_1));
        System.out.println("MoneyBox.getState(1) = " + MoneyBox.getState(CommonConstants.MoneyBoxType.MoneyBox_1));

        Security security = new Security(app);
        System.out.println("getTamperIoStatus = " + security.getTamperIoStatus()[0]);

        System.out.print("runAdbShellCommand(\"uname -s\") = " + TelpoLib.runAdbShellCommand("uname -s"));

        // Installed only after the calls above, so those calls ran with no service package
        // present.
        DeviceHost.installServicePackage();
        // Places an M1 card with a four-byte UID in the field before the select.
        com.telpo.nfc.NfcUtil.putCard(CardTypeEnum.M1, new byte[]{0x12, 0x34, 0x56, 0x78});
        NfcUtil nfc = new NfcUtil(app);
        nfc.initSerial();
        SelectCardReturn card = nfc.selectCard();
        System.out.println("selectCard = " + card.getCardType() + " " + nfc.toHexString(card.getCardNum()));
        // Twelve hex digits give the six-byte key that M1_AUTHENTICATE takes. Block 4 lies in
        // sector 1 (blocks 4 to 7), which the write and read below share.
        byte[] key = nfc.toBytes("FFFFFFFFFFFF");
        System.out.println("M1_AUTHENTICATE(4) = " + nfc.M1_AUTHENTICATE(4, CommonConstants.PasswordType.KEYA, key));
        // Takes exactly 16 bytes, one block, and succeeds only because sector 1 was authenticated
        // just above.
        System.out.println("M1_WRITE_BLOCK(4) = " + nfc.M1_WRITE_BLOCK(4, nfc.toBytes("000102030405060708090A0B0C0D0E0F")));
        System.out.println("M1_READ_BLOCK(4) = " + nfc.toHexString(nfc.M1_READ_BLOCK(4)));
        nfc.destroySerial();
    }
}
