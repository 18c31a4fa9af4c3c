/*
 * Groups integer and string codes into small holder classes nested in one interface, so callers
 * write CommonConstants.RelayType.RELAY_1 and the like. Classes nested in an interface are
 * implicitly public and static, and none of them has behaviour. The codes are passed to the
 * library's hardware classes; for example, MoneyBox.getState() sends MoneyBoxType.MoneyBox_1 as
 * the box number. Values are not unique across groups, so a code only has meaning together with
 * the parameter it is passed to.
 */
package com.common;

public interface CommonConstants {
    class LedType {
        /**
         * The codes fall in blocks by name: colour LEDs 100101 to 100105, fill lights 100201 to
         * 100204, and the IR and laser LEDs together in 100301 to 100304.
         */
        public static final int COLOR_LED_1 = 100101;
        public static final int COLOR_LED_2 = 100102;
        public static final int COLOR_LED_3 = 100103;
        public static final int COLOR_LED_4 = 100104;
        public static final int COLOR_LED_5 = 100105;
        public static final int FILL_LIGHT_1 = 100201;
        public static final int FILL_LIGHT_2 = 100202;
        public static final int FILL_LIGHT_3 = 100203;
        public static final int FILL_LIGHT_4 = 100204;
        public static final int IR_LED_1 = 100301;
        public static final int IR_LED_2 = 100302;
        public static final int LASER_LED_1 = 100303;
        public static final int LASER_LED_2 = 100304;
    }

    class LedColor {
        /**
         * Colour codes run from 0x1 to 0x6, so no colour has the value 0.
         */
        public static final int WHITE_LED = 0x1;
        public static final int RED_LED = 0x2;
        public static final int GREEN_LED = 0x3;
        public static final int BLUE_LED = 0x4;
        public static final int YELLOW_LED = 0x5;
        public static final int ORANGE_LED = 0x6;
    }

    class WiegandType {
        /**
         * WG_SPECIAL (20000020) equals RSTTLType.TTL_1, and WiegandDirection.INPUT (20000021)
         * equals RSTTLType.TTL_2, so one switch cannot have case labels from both groups.
         */
        public static final int WG_26 = 20000000;
        public static final int WG_34 = 20000001;
        public static final int WG_SPECIAL = 20000020;
    }

    class WiegandDirection {
        public static final int INPUT = 20000021;
        public static final int OUTPUT = 20000022;
    }

    class InputType {
        /**
         * Input kinds are strings rather than int codes, so they must be compared with equals, not
         * ==.
         */
        public static final String WIEGAND_INPUT = "wiegand_input";
        public static final String DOOR_INPUT = "door_input";
    }

    class InputStatus {
        public static final int SWITCH_OPEN_INPUT1 = 20000003;
        public static final int SWITCH_OPEN_INPUT2 = 20000004;
    }

    class GPIODirection {
        public static final int INPUT = 20000005;
        public static final int OUTPUT = 20000006;
    }

    class GPIOLevel {
        public static final int LOW_LEVEL = 20000007;
        public static final int HIGH_LEVEL = 20000008;
    }

    class GPIOType {
        /**
         * Unlike most groups here, each GPIO value is the number in its name, e.g. GPIO144 is 144.
         */
        public static final int GPIO41 = 41;
        public static final int GPIO144 = 144;
        public static final int GPIO145 = 145;
        public static final int GPIO152 = 152;
    }

    class RS232Type {
        public static final int RS232_1 = 20000009;
        public static final int RS232_2 = 20000010;
    }

    class RS485Type {
        public static final int RS485_1 = 20000011;
        public static final int RS485_2 = 20000012;
    }

    class RSMode {
        public static final int SEND_MODE = 20000013;
        public static final int RECV_MODE = 20000014;
    }

    class RelayType {
        public static final int RELAY_1 = 20000015;
        public static final int RELAY_2 = 20000016;
        public static final int RELAY_3 = 20000017;
    }

    class ReaderType {
        public static final int USB = 20000018;
        public static final int SERIAL = 20000019;
    }

    class RSTTLType {
        public static final int TTL_1 = 20000020;
        public static final int TTL_2 = 20000021;
    }

    class PasswordType {
        public static final int KEYA = 0;
        public static final int KEYB = 0x01;
    }

    class CardType {
        public static final String MifareClassic = "M1";
        public static final String CPU = "CPU";
    }

    class WalletOperate {
        public static final int ADD = 1;
        public static final int SUB = 2;
    }

    class ConnectType {
        /**
         * ConnectType repeats ReaderType's values (USB 20000018, SERIAL 20000019), so the
         * constants of either group compare equal to those of the other.
         */
        public static final int USB = 20000018;
        public static final int SERIAL = 20000019;
    }

    class MoneyBoxType {
        /**
         * Box numbers start at 1, and MoneyBox.getState() without an argument asks for MoneyBox_1.
         */
        public static final int MoneyBox_1 = 1;
        public static final int MoneyBox_2 = 2;
    }

    class SensorType {
        /**
         * Sensor codes are consecutive from 0x00 to 0x0D, fourteen in all.
         */
        public static final int INFRARED_SENSOR = 0x00;
        public static final int TAMPER_SENSOR = 0x01;
        public static final int PHYSICALKEY_SENSOR = 0x02;
        public static final int MAGNETICSENSITIVECIRCUIT_SENSOR = 0x03;
        public static final int LIGHT_SENSOR = 0x04;
        public static final int SUMP_TAMPER_SENSOR = 0x05;
        public static final int WAVE_SENSOR = 0x06;
        public static final int DOOR_SENSOR = 0x07;
        public static final int DOOR_LOCK_SENSOR = 0x08;
        public static final int MAGNETICINDUCTIONCIRCUIT_SENSOR_1 = 0x09;
        public static final int MAGNETICINDUCTIONCIRCUIT_SENSOR_2 = 0x0A;
        public static final int RGBCAMERA_TEMPERATURESENSOR = 0x0B;
        public static final int RIGHTCAMERA_TEMPERATURESENSOR = 0x0C;
        public static final int LEFTCAMERA_TEMPERATURESENSOR = 0x0D;
    }
}
