/*
 * Wraps an NFC utility class that lives in a separate system service package and forwards every
 * card, serial and helper call to it through reflection. The constructor builds a package context
 * for that service, loads its NfcUtil class with the service's class loader and creates one
 * instance; all other methods look up the matching method by name and parameter types on that
 * class and invoke it on that instance. When construction fails, the class and instance stay null,
 * so each later call ends in the NullPointerException branch, prints a NoClassObjectsException and
 * returns its failure value (null, false or ResultCode.FAIL). Results such as the card selection
 * object and callback interface are translated between the service's class loader and local types
 * by name. Exceptions thrown inside the service are recognised by the text of their class name and
 * rethrown as the local exception types.
 */
package com.common.apiutil.nfc;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.apiutil.CommonException;
import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.ResultCode;
import com.common.apiutil.nfc.exception.NotInitWalletException;
import com.common.apiutil.nfc.exception.ReadWalletMoneyWrongException;
import com.common.apiutil.nfc.exception.WrongParamException;
import com.common.apiutil.util.SystemUtil;
import com.common.callback.INfcReceiveCallBackHandler;
import com.common.callback.INfcReceiveCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@SuppressWarnings("unchecked")
public class NfcUtil {

    /**
     * Instance of the service's NfcUtil class that receives every reflective call; null if the
     * constructor could not create it.
     */
    private   Object      owner;
    /**
     * The service's NfcUtil class as loaded by the service package's class loader, used for every
     * method lookup; null if loading failed.
     */
    private   Class       clazz;
    /**
     * Context of the service package, not the caller's; its class loader is the one that can
     * resolve the service's classes, so it is also used to load SelectCardReturn and the callback
     * interface later.
     */
    private Context   mContext;
    private NfcUtil nfcUtil;

    public NfcUtil(Context context) {

        // Called before any class is loaded or method is looked up by reflection, so that the
        // lookups below run only after it.
        SystemUtil.releaseReflectionLimit();

        try {
            // Code is loaded only from the system's service package, not from an app under its name.
            if (!SystemUtil.isInstallServiceApk()) {
                // Reusing NameNotFoundException sends a missing service into the same catch branch
                // as a package that cannot be found, leaving owner and clazz null.
                throw new PackageManager.NameNotFoundException("com.common.service is not a system package");
            }
            // CONTEXT_INCLUDE_CODE gives the context a class loader over the service's code, which
            // loadClass below needs; CONTEXT_IGNORE_SECURITY lets the context be created across
            // the security restrictions that would otherwise apply.
            mContext = context.createPackageContext("com.common.service", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            clazz = mContext.getClassLoader().loadClass("com.telpo.nfc.NfcUtil");
            // Needs a public no-argument constructor on the service class; otherwise
            // InstantiationException or IllegalAccessException is caught below and owner stays
            // null.
            owner = clazz.newInstance();

        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        }catch ( InstantiationException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            // Reached when context is null or the service's class loader yields null; the object
            // is left without a class and instance.
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized void setLogShow(boolean logShow) {
        try {
            // The method is looked up again on every call rather than cached, so a service without
            // this exact signature fails each time with NoSuchMethodException and nothing else
            // changes.
            Method method = clazz.getMethod("setLogShow",boolean.class);
            method.invoke(owner, logShow);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized void initSerial() {

        try {
            Method method = clazz.getMethod("initSerial");
            method.invoke(owner);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    /**
     * Overload that passes an explicit serial device name and baud rate to the service instead of
     * using its defaults from the no-argument version.
     */
    public synchronized void initSerial(String uart, int baudrate) {

        try {
            Method method = clazz.getMethod("initSerial", String.class, int.class);
            method.invoke(owner, uart, baudrate);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized void destroySerial(){
        try {
            Method method = clazz.getMethod("destroySerial");
            method.invoke(owner);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    public synchronized int checkVersion() {

        try {
            Method method = clazz.getMethod("checkVersion");
            // The service's Integer result is unboxed here; any failure, including a null result,
            // falls through to ResultCode.FAIL.
            return  (int)method.invoke(owner);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.FAIL;

    }

    public synchronized byte[] selectCardSuperSim() {

        try {
            Method method = clazz.getMethod("selectCardSuperSim");
            return (byte[]) method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    /**
     * Sends a raw APDU command with a timeout passed through unchanged to the service and returns
     * its response bytes, or null on any reflective failure.
     */
    public synchronized  byte[] sendAPDU(byte[] cmd, int timeout) {

        try {
            Method method = clazz.getMethod("sendAPDU", byte[].class,int.class);
            return (byte[]) method.invoke(owner, cmd,timeout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    /**
     * Reads the card type and number from the service's SelectCardReturn via reflection
     * and copies them into a local SelectCardReturn.
     */
    public synchronized SelectCardReturn selectCard() {

        try {
            // The local result is created first but only returned once both card type and number
            // have been copied from the service object.
            SelectCardReturn result = new SelectCardReturn();
            Method method = clazz.getMethod("selectCard");
            method.setAccessible(true);
            Object serviceReturn = method.invoke(owner);
            // SelectCardReturn has to be loaded through the service's class loader because the
            // object returned by the service is an instance of that class, not of the local
            // SelectCardReturn.
            Class returnClass = mContext.getClassLoader().loadClass("com.telpo.nfc.SelectCardReturn");
            Method getCardType = returnClass.getMethod("getCardType");
            Method getCardNum = returnClass.getMethod("getCardNum");
            getCardNum.setAccessible(true);

            // A null from the service means no card was selected; the lookups above still run
            // first, so a missing class or getter is reported even when no card is present.
            if (serviceReturn == null) {
                return null;
            }

            // Converts between the two enum types by constant name: the service value's string
            // form is passed to valueOf, so a name the local CardTypeEnum does not declare throws
            // IllegalArgumentException, which the final Exception clause turns into a null result.
            CardTypeEnum cardTypeEnum = CardTypeEnum.valueOf(String.valueOf(getCardType.invoke(serviceReturn)));
            result.setCardType(cardTypeEnum);

            byte[] cardNum = (byte[]) getCardNum.invoke(serviceReturn);
            result.setCardNum(cardNum);

            return result;

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        } catch ( ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * Not synchronized, unlike the other methods, so it can run while another thread is inside one
     * of them; the answer arrives through the callback instead of a return value.
     */
    public void selectCard(INfcReceiveCallback callBack) {

        try {
            // The callback interface has to be the service's own type, since the service method's
            // parameter is declared with it; the local INfcReceiveCallback cannot be passed
            // directly.
            Class callbackClass = mContext.getClassLoader().loadClass("com.telpo.nfc.INfcReceiveCallback");
            Method method = clazz.getMethod("selectCard", callbackClass);
            INfcReceiveCallBackHandler handler = new INfcReceiveCallBackHandler(callBack);
            // A dynamic proxy implements the service's callback interface in the service's class
            // loader, and each call the service makes on it goes to the handler built around the
            // caller's callback.
            Object nfcCallback = Proxy.newProxyInstance(mContext.getClassLoader(), new Class[]{callbackClass}, handler);
            method.invoke(owner, nfcCallback);
        }catch ( IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();

        }
    }




    /**
     * Same copy steps as selectCard() but calls the service's selectCardUID; unlike selectCard()
     * it has no catch-all clause, so a runtime exception such as IllegalArgumentException from
     * valueOf propagates to the caller.
     */
    @Deprecated
    public synchronized SelectCardReturn selectCardUID() {

        try {
            SelectCardReturn result = new SelectCardReturn();
            Method method = clazz.getMethod("selectCardUID");
            method.setAccessible(true);
            Object serviceReturn = method.invoke(owner);

            Class returnClass = mContext.getClassLoader().loadClass("com.telpo.nfc.SelectCardReturn");
            Method getCardType = returnClass.getMethod("getCardType");
            Method getCardNum = returnClass.getMethod("getCardNum");
            getCardNum.setAccessible(true);

            if (serviceReturn == null) {
                return null;
            }

            CardTypeEnum cardTypeEnum = CardTypeEnum.valueOf(String.valueOf(getCardType.invoke(serviceReturn)));
            result.setCardType(cardTypeEnum);

            byte[] cardNum = (byte[]) getCardNum.invoke(serviceReturn);
            result.setCardNum(cardNum);

            return result;

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        } catch ( ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Authenticates a block with the given key type and key bytes, all passed unchanged to the
     * service; true only when the service returns true.
     */
    public synchronized boolean M1_AUTHENTICATE(int block, int keyType, byte[] key) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_AUTHENTICATE", int.class,int.class,byte[].class);
            return (boolean) method.invoke(owner, block, keyType, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // The service's exception class belongs to another class loader, so it is matched by
            // the text of its toString (which begins with the class name) and rethrown as the
            // local WrongParamException; any other exception from the service is dropped without
            // printing and the method returns false.
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    public synchronized boolean M1_WRITE_BLOCK(int block, byte[] data) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_WRITE_BLOCK", int.class,byte[].class);
            return (boolean) method.invoke(owner, block, data);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    /**
     * Returns the bytes the service reads from the block, or null when the call fails and the
     * failure is not a parameter error.
     */
    public synchronized byte[] M1_READ_BLOCK(int block) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_READ_BLOCK", int.class);
            return (byte[]) method.invoke(owner, block);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    /**
     * Sets up the given block as a wallet holding the starting amount; parameter errors surface as
     * WrongParamException, any other failure as false.
     */
    public synchronized boolean M1_INIT_WALLET(int block, int money) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_INIT_WALLET", int.class,int.class);
            return (boolean) method.invoke(owner, block, money);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    /**
     * @param block the block of the card will be read
     * @return Null or the money of wallet
     */
    public synchronized Long M1_READ_WALLET(int block) throws WrongParamException, ReadWalletMoneyWrongException, NotInitWalletException {

        try {
            Method method = clazz.getMethod("M1_READ_WALLET", int.class);
            // The cast requires the service to return a Long; the boxed type lets null stand for
            // failure, distinct from a balance of zero.
            return (Long) method.invoke(owner, block);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            throwException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    /**
     * dealType and money are forwarded as given; how the service interprets dealType is decided
     * inside the service.
     */
    public synchronized boolean M1_WRITE_WALLET(int block, int dealType, int money) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_WRITE_WALLET", int.class, int.class, int.class);
            return (boolean) method.invoke(owner, block, dealType, money);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    public synchronized boolean M1_TRANSFER(int block) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_TRANSFER", int.class);
            return (boolean) method.invoke(owner, block);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    public synchronized boolean M1_RESTORE(int block) throws WrongParamException {

        try {
            Method method = clazz.getMethod("M1_RESTORE", int.class);
            return (boolean) method.invoke(owner, block);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (e.getTargetException().toString().contains("WrongParamException")) {
                throw new WrongParamException();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    /**
     * Has no parameter checks to map, so every exception is only printed and false is returned.
     */
    public synchronized boolean M1_CLOSE_CARD() {

        try {
            Method method = clazz.getMethod("M1_CLOSE_CARD");
            return (boolean) method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return false;

    }

    /**
     * Delegates the conversion to the service rather than converting locally, so it also fails
     * with null when the service is unavailable.
     */
    public synchronized byte[] toBytes(String string) {

        try {
            Method method = clazz.getMethod("toBytes", String.class);
            return (byte[]) method.invoke(owner, string);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    public synchronized String toHexString(byte[] data) {

        try {
            Method method = clazz.getMethod("toHexString", byte[].class);
            return  (String) method.invoke(owner, data);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;

    }

    /**
     * Returns whatever array the service's merge builds from the two inputs, or null on failure;
     * argument order is passed through as hand then tail.
     */
    public synchronized byte[] merge(byte[] hand, byte[] tail) {

        try {
            Method method = clazz.getMethod("merge", byte[].class,byte[].class);
            return (byte[]) method.invoke(owner, hand, tail);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch ( NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return null;
    }


    /**
     * Checks the target exception's text in a fixed order and throws the first local type whose
     * name appears; e.g. a service NotInitWalletException skips the first two checks and becomes
     * the local NotInitWalletException.
     */
    private void throwException(InvocationTargetException e) throws WrongParamException, NotInitWalletException, ReadWalletMoneyWrongException {
        if(e.getTargetException().toString().contains("WrongParamException")){
            throw new WrongParamException();
        } else if(e.getTargetException().toString().contains("ReadWalletMoneyWrongException")){
            throw new ReadWalletMoneyWrongException();
        } else if(e.getTargetException().toString().contains("NotInitWalletException")){
            throw new NotInitWalletException();
        } else {
            // Unmatched exceptions are only printed here, so control returns to M1_READ_WALLET and
            // it returns null.
            new CommonException().printStackTrace();
        }
    }



}
