/*
 * Tracks the app's in-app purchase licenses: one no-ads product and three subscription products of
 * one year, six months and one month, each checked against its purchase time. At start,
 * _initialize reads the license saved on the device, then connects to the billing service and
 * restores owned purchases through _restorepurchases and _getownedproduct. New purchases arrive in
 * _billing_purchasesupdated, are checked by _handlelicencpurchase, and then go through
 * _getownedproduct too. Expired subscriptions are consumed through _consumeproduct and
 * _consumelicense. Every path ends in _savelicenses, which sets _licenseactive, _expirydate and _l
 * and tells the main module through optional subs named with the _mevent prefix. Each asynchronous
 * sub is a state-machine class whose resume method runs until a WaitFor suspends it and continues
 * from the saved state when the awaited event arrives.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsinappbilling2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection for the first instance only
     * and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, so calling innerInitialize again keeps the
        // existing event context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsinappbilling2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event.
        // Either way all fields are reset to their defaults before _initialize stores its
        // arguments.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clsinappbilling2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Product identifiers compared with purchase and SKU values; they also serve as the keys of the
 * saved license map.
 */
public String _product_1year = "";
public String _product_1month = "";
public String _product_6month = "";
public String _product_noad = "";
/**
 * True only after _savelicenses has written a non-empty map. Any save of an empty map sets it back
 * to false.
 */
public boolean _licenseactive = false;
/**
 * Expiry date text in dd.MM.yyyy form, set by _savelicenses from the time it is given.
 */
public String _expirydate = "";
/**
 * Read only by _getownedproduct. While true, every subscription counts as expired and is consumed,
 * whatever its purchase time.
 */
public boolean _legacyexpiryskipped = false;
/**
 * Set from the connection result in _restorepurchases. It records whether the billing service
 * could be reached, not whether any purchase was found.
 */
public boolean _restoresucceeded = false;
/**
 * License record taken from the first entry of the last saved map when that entry is an
 * _applizenz.
 */
public fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _l = null;
/**
 * Billing client; initialized with the event prefix "billing", which is why the billing_* subs
 * below match its events.
 */
public anywheresoftware.b4a.objects.BillingClientWrapper _bc = null;
/**
 * Key passed to VerifyPurchase for non-test purchases.
 */
public String _pkey = "";
/**
 * Prefix for the optional callback subs looked up in the main module, for example
 * <prefix>_ShowLizenzInfo.
 */
public String _mevent = "";
public Object _mtarget = null;
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _mbbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _mhelp = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _smusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * One stored license: SKU, purchase token and purchase time in ticks. Objects of this type are
 * saved as the values of the subscription entries in lizenz.mp.
 */
public static class _applizenz {
public boolean IsInitialized;
public long PurchaseTime;
public String PurchaseToken;
public String Sku;
public void Initialize() {
IsInitialized = true;
PurchaseTime = 0L;
PurchaseToken = "";
Sku = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Runs from innerInitialize before _initialize assigns target, event and key. _bc and _l are
 * created here but only become usable after their Initialize calls in _initialize.
 */
public String  _class_globals() throws Exception{
_product_1year = "1year";
_product_1month = "1month";
_product_6month = "6month";
_product_noad = "noad";
_licenseactive = __c.False;
_expirydate = "";
_legacyexpiryskipped = __c.False;
_restoresucceeded = __c.False;
_l = new fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz();
_bc = new anywheresoftware.b4a.objects.BillingClientWrapper();
_pkey = "";
_mevent = "";
_mtarget = new Object();
return "";
}
/**
 * Billing event for purchases made or changed while the app runs. It starts the resumable handler
 * and returns at once, without waiting for it.
 */
public void  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_billing_PurchasesUpdated rsub = new ResumableSub_billing_PurchasesUpdated(this,_result,_purchases);
rsub.resume(ba, null);
}
/**
 * Keeps only purchases of the app's own products that pass _handlelicencpurchase, then hands them
 * to _getownedproduct. If the result is a failure, no purchase is looked at and nothing is saved.
 */
public static class ResumableSub_billing_PurchasesUpdated extends BA.ResumableSub {
public ResumableSub_billing_PurchasesUpdated(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._result = _result;
this._purchases = _purchases;
}
BA.IterableList group;
int groupLen;
int index;
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
boolean _ret = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each pass runs the case for the current state. The loop leaves only through return: at
        // state -1 or after a WaitFor that resumes this object later.
        while (true) {
            switch (state) {
                case -1:
					return;

case 0:
this.state = 1;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
if (true) break;

case 1:
this.state = 16;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
// The size is read once, before the loop, so the loop runs over the purchases as they were at that
// moment.
groupLen = group.getSize();
this.state = 17;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// only the app's own products are handled
if (_p.getSku().equals(parent._product_1year) || _p.getSku().equals(parent._product_6month) || _p.getSku().equals(parent._product_1month) || _p.getSku().equals(parent._product_noad)) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
// Suspends until _handlelicencpurchase completes. Its Boolean result is read back in state 19 from
// result[0].
Common.WaitFor("complete", ba, this, parent._handlelicencpurchase(_p));
this.state = 19;
return;

case 19:
this.state = 10;
_ret = (Boolean) result[0];
if (true) break;

case 10:
this.state = 13;
if (_ret) { 
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
// The raw Purchase object is added, which is what _getownedproduct converts back into a wrapper.
_lst.Add((Object)(_p.getObject()));
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 18;
if (true) break;

case 15:
this.state = 16;
// Reached only through the success branch, so the flag passed is true. The list may be empty, in
// which case _getownedproduct saves an empty map and the license turns inactive.
parent._getownedproduct(_result.getIsSuccess(),_lst);
if (true) break;

case 16:
this.state = -1;
if (true) break;

case 17:
this.state = 15;
if (index < groupLen) {
this.state = 6;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index)));
}
if (true) break;

case 18:
this.state = 17;
index++;
if (true) break;
}
}
   }
}
/**
 * Has no body; the WaitFor("complete", ...) calls receive the results of the awaited subs through
 * this event name.
 */
public void  _complete(boolean _ret) throws Exception{
}
/**
 * Consumes each queried purchase whose SKU equals _lizenz.Sku. It returns a wrapper that a caller
 * can WaitFor on "complete".
 */
public Common.ResumableSubWrapper  _consumelicense(anywheresoftware.b4a.objects.collections.List _purchases,fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz) throws Exception{
ResumableSub_ConsumeLizenz rsub = new ResumableSub_ConsumeLizenz(this,_purchases,_lizenz);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * The purchases passed in are the raw Purchase objects from QueryPurchases; each one is wrapped
 * again inside the loop.
 */
public static class ResumableSub_ConsumeLizenz extends BA.ResumableSub {
public ResumableSub_ConsumeLizenz(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,anywheresoftware.b4a.objects.collections.List _purchases,fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz) {
this.parent = parent;
this._purchases = _purchases;
this._lizenz = _lizenz;
}
BA.IterableList group;
int groupLen;
int index;
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
anywheresoftware.b4a.objects.collections.List _purchases;
fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 13;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// Only purchases with the same SKU are consumed. For example, passing a 1year license leaves a
// noad purchase untouched.
if ((_p.getSku()).equals(_lizenz.Sku)) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
// Consuming by purchase token makes the product buyable again. The handler waits for
// billing_consumecompleted before checking the result.
Common.WaitFor("billing_consumecompleted", ba, this, parent._bc.Consume(ba,_p.getPurchaseToken(),""));
this.state = 15;
return;

case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 7:
this.state = 10;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
// an empty map clears the stored licenses
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp.Initialize();
// With an empty map, _savelicenses ignores the time, sets _licenseactive to false and deletes
// lizenz.mp.
parent._savelicenses(_mp,(long) (0));
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
if (true) break;

case 12:
this.state = -1;
// Returns true once the loop is done, even if no SKU matched or a consume failed; only the saved
// state shows whether a consume succeeded.
Common.ReturnFromResumableSub(this,parent.__c.True);
return;

case 13:
this.state = 12;
if (index < groupLen) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index)));
}
if (true) break;

case 14:
this.state = 13;
index++;
if (true) break;
}
}
   }
}
public void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Connects, queries the owned in-app purchases and delegates to _consumelicense. It returns false
 * as soon as the connection or the query fails.
 */
public Common.ResumableSubWrapper  _consumeproduct(final fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz) throws Exception{
ResumableSub_ConsumeProduct rsub = new ResumableSub_ConsumeProduct(this,_lizenz);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConsumeProduct extends BA.ResumableSub {
public ResumableSub_ConsumeProduct(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz) {
this.parent = parent;
this._lizenz = _lizenz;
}
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
boolean _ret = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
// ConnectIfNeeded lets this run whether or not the client is already connected; result[0] holds
// the connection result.
Common.WaitFor("billing_connected", ba, this, parent._bc.ConnectIfNeeded(ba));
this.state = 9;
return;

case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// result[0] is the query result and result[1] the list of purchases.
Common.WaitFor("billing_purchasesquerycompleted", ba, this, parent._bc.QueryPurchases(ba,"inapp"));
this.state = 10;
return;

case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent._consumelicense(_purchases,_lizenz));
this.state = 11;
return;

case 11:
this.state = 7;
_ret = (Boolean) result[0];
// Passes the inner result straight through to whoever waits on this sub.
Common.ReturnFromResumableSub(this,_ret);
return;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
// Reached only when the connection or the purchase query failed.
Common.ReturnFromResumableSub(this,parent.__c.False);
return;
}
}
   }
}
public void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Turns a list of purchases into the license map and saves it. Started without waiting, from both
 * the purchase-update handler and _restorepurchases.
 */
public void  _getownedproduct(final boolean _success,anywheresoftware.b4a.objects.collections.List _products) throws Exception{
ResumableSub_GetOwnedProduct rsub = new ResumableSub_GetOwnedProduct(this,_success,_products);
rsub.resume(ba, null);
}
public static class ResumableSub_GetOwnedProduct extends BA.ResumableSub {
public ResumableSub_GetOwnedProduct(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,boolean _success,anywheresoftware.b4a.objects.collections.List _products) {
this.parent = parent;
this._success = _success;
this._products = _products;
}
BA.IterableList group;
int groupLen;
int index;
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
boolean _success;
anywheresoftware.b4a.objects.collections.List _products;
long _purchasetime = 0L;
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _product = null;
fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz = null;
boolean _ret = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Holds the expiry of the last subscription checked in the loop; that value is what _savelicenses
// formats as the expiry date.
_purchasetime = (long) (0);
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp.Initialize();
if (true) break;

case 1:
this.state = 36;
// When _success is false the loop is skipped, so an empty map is saved and the license is turned
// off.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 35;
_product = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group = _products;
index = 0;
groupLen = group.getSize();
this.state = 45;
if (true) break;

case 6:
this.state = 7;
_lizenz = new fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz();
_lizenz.Initialize();
_lizenz.Sku = _product.getSku();
_lizenz.PurchaseToken = _product.getPurchaseToken();
_lizenz.PurchaseTime = _product.getPurchaseTime();
if (true) break;

case 7:
this.state = 34;
// switchObjectToInt gives the index of the matching product, in the order noad, 1year, 6month,
// 1month. A SKU that matches none of them gives no case and is skipped.
switch (BA.switchObjectToInt(_product.getSku(),parent._product_noad,parent._product_1year,parent._product_6month,parent._product_1month)) {
case 0: {
this.state = 9;
break;
}
case 1: {
this.state = 11;
break;
}
case 2: {
this.state = 19;
break;
}
case 3: {
this.state = 27;
break;
}
}
if (true) break;

case 9:
this.state = 34;
// The no-ads entry stores only the purchase time, as a number. This is why _savelicenses checks
// the type before it copies a value into _l.
_mp.Put((Object)(_product.getSku()),(Object)(_product.getPurchaseTime()));
if (true) break;

case 11:
this.state = 12;
// Adds one year to the purchase time. For example, a purchase on 10 March expires on 10 March of
// the next year, and the license stays valid up to that moment.
_purchasetime = DateTime.Add(_product.getPurchaseTime(),(int) (1),(int) (0),(int) (0));
if (true) break;

case 12:
this.state = 17;
// A valid subscription is kept unless _legacyexpiryskipped is set. The else branch consumes the
// purchase and then shows the expiry message.
if (DateTime.getNow()<=_purchasetime && !parent._legacyexpiryskipped) { 
this.state = 16;
}else {
this.state = 14;
}
if (true) break;

case 14:
this.state = 17;
// expired subscription: consume it so it can be bought again
Common.WaitFor("complete", ba, this, parent._consumeproduct(_lizenz));
this.state = 47;
return;

case 47:
this.state = 17;
_ret = (Boolean) result[0];
// _ret is not checked, so the message is shown even if the consume returned false.
parent._showlicenseexpired(parent._product_1year);
if (true) break;

case 16:
this.state = 17;
_mp.Put((Object)(parent._product_1year),(Object)(_lizenz));
if (true) break;

case 17:
this.state = 34;
if (true) break;

case 19:
this.state = 20;
// Six months are added to the month count. For example, a purchase on 31 January gives an expiry
// at the end of July.
_purchasetime = DateTime.Add(_product.getPurchaseTime(),(int) (0),(int) (6),(int) (0));
if (true) break;

case 20:
this.state = 25;
if (DateTime.getNow()<=_purchasetime && !parent._legacyexpiryskipped) { 
this.state = 24;
}else {
this.state = 22;
}
if (true) break;

case 22:
this.state = 25;
Common.WaitFor("complete", ba, this, parent._consumeproduct(_lizenz));
this.state = 48;
return;

case 48:
this.state = 25;
_ret = (Boolean) result[0];
parent._showlicenseexpired(parent._product_6month);
if (true) break;

case 24:
this.state = 25;
_mp.Put((Object)(parent._product_6month),(Object)(_lizenz));
if (true) break;

case 25:
this.state = 34;
if (true) break;

case 27:
this.state = 28;
// One month later; for example, a purchase on 10 January expires on 10 February.
_purchasetime = DateTime.Add(_product.getPurchaseTime(),(int) (0),(int) (1),(int) (0));
if (true) break;

case 28:
this.state = 33;
if (DateTime.getNow()<=_purchasetime && !parent._legacyexpiryskipped) { 
this.state = 32;
}else {
this.state = 30;
}
if (true) break;

case 30:
this.state = 33;
Common.WaitFor("complete", ba, this, parent._consumeproduct(_lizenz));
this.state = 49;
return;

case 49:
this.state = 33;
_ret = (Boolean) result[0];
parent._showlicenseexpired(parent._product_1month);
if (true) break;

case 32:
this.state = 33;
_mp.Put((Object)(parent._product_1month),(Object)(_lizenz));
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 46;
if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 37;
// Runs after the loop, or right away when _success is false; the empty-map case turns the license
// off.
parent._savelicenses(_mp,_purchasetime);
if (true) break;

case 37:
this.state = 44;
// _licenseactive was just set by _savelicenses, so the lite-version notice follows the outcome of
// this save.
if (parent.__c.Not(parent._licenseactive)) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 43;
if (parent.__c.SubExists(ba,parent._main.getObject(),parent._mevent+"_ShowLiteVersionInfo")) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
parent.__c.CallSubNew(ba,parent._main.getObject(),parent._mevent+"_ShowLiteVersionInfo");
if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = -1;
if (true) break;

case 45:
this.state = 35;
if (index < groupLen) {
this.state = 6;
_product = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (Purchase)(group.Get(index)));
}
if (true) break;

case 46:
this.state = 45;
index++;
if (true) break;
}
}
   }
}
/**
 * The old lizenz.txt takes precedence: if it exists, lizenz.mp is not read here. If neither file
 * exists, the state stays inactive until purchases are restored.
 */
public String  _loadlicense() throws Exception{
if (File.Exists(File.getDirInternal(),"lizenz.txt")) { 
_loadlegacylicense();
 }else if(File.Exists(File.getDirInternal(),"lizenz.mp")) { 
_checkstoredlicenses();
 };
return "";
}
/**
 * Returns false for a purchase that is not in the PURCHASED state or that fails verification.
 * Otherwise it acknowledges the purchase if needed and returns true.
 */
public Common.ResumableSubWrapper  _handlelicencpurchase(final anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandleLicencPurchase rsub = new ResumableSub_HandleLicencPurchase(this,_p);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_HandleLicencPurchase extends BA.ResumableSub {
public ResumableSub_HandleLicencPurchase(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Any other state, such as a pending one, is rejected before any verification or acknowledgement.
if (_p.getPurchaseState()!=_p.PURCHASESTATE_PURCHASED) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this,parent.__c.False);
return;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// test purchases are not signature-checked
if (parent.__c.Not(_p.getSku().startsWith("android.test")) && parent.__c.Not(parent._bc.VerifyPurchase(_p,parent._pkey))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this,parent.__c.False);
return;

case 10:
this.state = 13;
// Only purchases not yet acknowledged are acknowledged. The result is stored in _result but does
// not change the return value.
if (parent.__c.Not(_p.getIsAcknowledged())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.WaitFor("billing_acknowledgecompleted", ba, this, parent._bc.AcknowledgePurchase(ba,_p.getPurchaseToken(),""));
this.state = 14;
return;

case 14:
this.state = 13;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 13:
this.state = -1;
// Also reached directly when the purchase was already acknowledged.
Common.ReturnFromResumableSub(this,parent.__c.True);
return;
}
}
   }
}
public void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Does nothing when the main module has no such sub.
 */
public String  _hidebillingprogress() throws Exception{
if (__c.SubExists(ba,_main.getObject(),_mevent+"_HideBillingProgressDialog")) { 
__c.CallSubNew(ba,_main.getObject(),_mevent+"_HideBillingProgressDialog");
 };
return "";
}
/**
 * The order matters: innerInitialize resets all fields, so the arguments must be stored after it.
 * The saved license is loaded from disk before billing is set up, so the license state is known
 * even when the service cannot be reached.
 */
public String  _initialize(BA ba,Object _target,String _eventname,String _key2) throws Exception{
innerInitialize(ba);
_mtarget = _target;
_mevent = _eventname;
_pkey = _key2;
// Resets the current license record to empty values before any saved license can replace it.
_l.Initialize();
_loadlicense();
// Must come before _restorepurchases, which uses _bc right away to connect.
_bc.Initialize(this.ba,"billing");
// Runs asynchronously; _initialize returns before the owned purchases have been checked.
_restorepurchases();
return "";
}
/**
 * Checks the saved map for an expired subscription, saves the result and updates the callbacks.
 * Only one subscription is checked, in the order 1year, 1month, 6month; the noad entry is never
 * removed.
 */
public String  _checkstoredlicenses() throws Exception{
long _purchasetime = 0L;
fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz _lizenz = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
_purchasetime = (long) (0);
_lizenz = new fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz();
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp.Initialize();
// The map created above is replaced by the one read from lizenz.mp.
_mp = mallg.readMapFromFile(getActivityBA(),File.getDirInternal(),"lizenz.mp");
if (_mp.ContainsKey((Object)(_product_1year))) { 
_lizenz = (fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz)(_mp.Get((Object)(_product_1year)));
// For example, a 1year license bought on 5 June expires on 5 June of the next year; after that it
// is removed and the message is shown.
_purchasetime = DateTime.Add(_lizenz.PurchaseTime,(int) (1),(int) (0),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_1year));
_showlicenseexpired(_product_1year);
 };
 }else if(_mp.ContainsKey((Object)(_product_1month))) { 
_lizenz = (fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz)(_mp.Get((Object)(_product_1month)));
_purchasetime = DateTime.Add(_lizenz.PurchaseTime,(int) (0),(int) (1),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_1month));
_showlicenseexpired(_product_1month);
 };
 }else if(_mp.ContainsKey((Object)(_product_6month))) { 
_lizenz = (fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz)(_mp.Get((Object)(_product_6month)));
_purchasetime = DateTime.Add(_lizenz.PurchaseTime,(int) (0),(int) (6),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_6month));
_showlicenseexpired(_product_6month);
 };
 };
// If nothing matched, the time stays 0 and the map is saved as it was read, which rewrites it and
// updates the state.
_savelicenses(_mp,_purchasetime);
if (__c.Not(_licenseactive)) { 
if (__c.SubExists(ba,_main.getObject(),_mevent+"_ShowLiteVersionInfo")) { 
__c.CallSubNew(ba,_main.getObject(),_mevent+"_ShowLiteVersionInfo");
 };
 };
return "";
}
/**
 * Converts the older lizenz.txt, whose values are plain purchase times, with the same expiry rules
 * as _checkstoredlicenses.
 */
public String  _loadlegacylicense() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mp = null;
long _purchasetime = 0L;
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp.Initialize();
// the legacy file stores purchase times only
_mp = File.ReadMap(File.getDirInternal(),"lizenz.txt");
_purchasetime = (long) (0);
if (_mp.ContainsKey((Object)(_product_1year))) { 
// ObjectToLongNumber converts the value read from the text map, which is not already a long, into
// ticks before the year is added.
_purchasetime = DateTime.Add(BA.ObjectToLongNumber(_mp.Get((Object)(_product_1year))),(int) (1),(int) (0),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_1year));
_showlicenseexpired(_product_1year);
 };
 }else if(_mp.ContainsKey((Object)(_product_1month))) { 
_purchasetime = DateTime.Add(BA.ObjectToLongNumber(_mp.Get((Object)(_product_1month))),(int) (0),(int) (1),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_1month));
_showlicenseexpired(_product_1month);
 };
 }else if(_mp.ContainsKey((Object)(_product_6month))) { 
_purchasetime = DateTime.Add(BA.ObjectToLongNumber(_mp.Get((Object)(_product_6month))),(int) (0),(int) (6),(int) (0));
if (DateTime.getNow()>_purchasetime) { 
_mp.Remove((Object)(_product_6month));
_showlicenseexpired(_product_6month);
 };
 };
// Saves the remaining entries to lizenz.mp and sets _licenseactive and _expirydate from them.
_savelicenses(_mp,_purchasetime);
// Deletes both license files and logs whether each delete worked.
Common.LogImpl("231784998","lizenz.txt="+BA.ObjectToString(File.Delete(File.getDirInternal(),"lizenz.txt")),0);
Common.LogImpl("231785000","lizenz.mp="+BA.ObjectToString(File.Delete(File.getDirInternal(),"lizenz.mp")),0);
// _licenseactive still holds the value set by _savelicenses above, so the file deletes do not
// change this check.
if (__c.Not(_licenseactive)) { 
if (__c.SubExists(ba,_main.getObject(),_mevent+"_ShowLiteVersionInfo")) { 
__c.CallSubNew(ba,_main.getObject(),_mevent+"_ShowLiteVersionInfo");
 };
 };
return "";
}
/**
 * Shows a progress dialog, asks the billing service for the details of the given product IDs and
 * passes a map of SKU to price to the main module.
 */
public void  _requestproductsinformation(final anywheresoftware.b4a.objects.collections.List _products) throws Exception{
ResumableSub_RequestProductsInformation rsub = new ResumableSub_RequestProductsInformation(this,_products);
rsub.resume(ba, null);
}
public static class ResumableSub_RequestProductsInformation extends BA.ResumableSub {
public ResumableSub_RequestProductsInformation(fg.Crono4Timekeeper_lite.clsinappbilling2 parent,anywheresoftware.b4a.objects.collections.List _products) {
this.parent = parent;
this._products = _products;
}
BA.IterableList group;
int groupLen;
int index;
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
anywheresoftware.b4a.objects.collections.List _products;
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
anywheresoftware.b4a.objects.collections.List _skudetailslist = null;
anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper _sku = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp.Initialize();
// Shown before connecting and hidden in state 14 on both the success and the failure path.
parent._showbillingprogress();
Common.WaitFor("billing_connected", ba, this, parent._bc.ConnectIfNeeded(ba));
this.state = 23;
return;

case 23:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 14;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
this.state = 4;
// The query object is kept in _sf and then handed to WaitFor, which waits for
// billing_skuquerycompleted.
_sf = parent._bc.QuerySkuDetails(ba,"inapp",_products);
Common.WaitFor("billing_skuquerycompleted", ba, this, _sf);
this.state = 24;
return;

case 24:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_skudetailslist = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 4:
this.state = 11;
// An empty details list counts the same as a failed query: no prices are collected.
if (_result.getIsSuccess()==parent.__c.True && _skudetailslist.getSize()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
_sku = new anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper();
group = _skudetailslist;
index = 0;
groupLen = group.getSize();
this.state = 25;
if (true) break;

case 9:
this.state = 26;
// The key is the SKU and the value is the price string as the billing service returns it.
_mp.Put((Object)(_sku.getSku()),(Object)(_sku.getPrice()));
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 25:
this.state = 10;
if (index < groupLen) {
this.state = 9;
_sku = (anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails)(group.Get(index)));
}
if (true) break;

case 26:
this.state = 25;
index++;
if (true) break;

case 11:
this.state = 14;
if (true) break;

case 13:
this.state = 14;
// A toast is shown only when the connection fails; a failed SKU query passes silently.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("strInAppBillingError")),parent.__c.True);
if (true) break;

case 14:
this.state = 15;
parent._hidebillingprogress();
if (true) break;

case 15:
this.state = 22;
// An empty map means no dialog is shown, so the user sees no product list when no details came
// back.
if (_mp.getSize()>0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
if (parent.__c.SubExists(ba,parent._main.getObject(),parent._mevent+"_ShowInAppBilling")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.__c.CallSubNew2(ba,parent._main.getObject(),parent._mevent+"_ShowInAppBilling",(Object)(_mp));
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = -1;
if (true) break;
}
}
   }
}
public void  _billing_skuquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _skudetailslist) throws Exception{
}
/**
 * Starts the restore and returns at once; the saved state changes later through _getownedproduct.
 */
public void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(this);
rsub.resume(ba, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(fg.Crono4Timekeeper_lite.clsinappbilling2 parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.clsinappbilling2 parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("billing_connected", ba, this, parent._bc.ConnectIfNeeded(ba));
this.state = 9;
return;

case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
// Records whether the connection worked, before any purchase query is made.
parent._restoresucceeded = _result.getIsSuccess();
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("billing_purchasesquerycompleted", ba, this, parent._bc.QueryPurchases(ba,"inapp"));
this.state = 10;
return;

case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()==parent.__c.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The success flag is true here, since only a successful query gets this far. A failed connection
// or query leaves the saved licenses as they were.
parent._getownedproduct(_result.getIsSuccess(),_purchases);
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
if (true) break;
}
}
   }
}
/**
 * Saves the map and derives the license state from it. A non-empty map is written and the license
 * marked active; an empty map marks it inactive and deletes lizenz.mp, and in that case
 * _purchasetime is ignored.
 */
public String  _savelicenses(anywheresoftware.b4a.objects.collections.Map _mp,final long _purchasetime) throws Exception{
// Any non-empty map counts as active, including one that holds only the noad entry.
if (_mp.getSize()>0) { 
mallg.writeMapToFile(getActivityBA(),File.getDirInternal(),"lizenz.mp",_mp);
// format the expiry date without changing the app-wide date format
String _s = DateTime.getDateFormat();
DateTime.setDateFormat("dd.MM.yyyy");
_expirydate = DateTime.Date(_purchasetime);
DateTime.setDateFormat(_s);
// The first value is copied into _l only when its type name ends with "Applizenz". A noad entry
// holds a number, so _l is left as it was.
if (__c.GetType(_mp.GetValueAt((int) (0))).endsWith("Applizenz")) { 
_l = (fg.Crono4Timekeeper_lite.clsinappbilling2._applizenz)(_mp.GetValueAt((int) (0)));
 };
_licenseactive = __c.True;
 }else {
_licenseactive = __c.False;
File.Delete(File.getDirInternal(),"lizenz.mp");
 };
// Called after every save, active or not, so the main module can refresh its license display.
if (__c.SubExists(ba,_main.getObject(),_mevent+"_ShowLizenzInfo")) { 
__c.CallSubNew(ba,_main.getObject(),_mevent+"_ShowLizenzInfo");
 };
return "";
}
public String  _showbillingprogress() throws Exception{
if (__c.SubExists(ba,_main.getObject(),_mevent+"_ShowBillingProgressDialog")) { 
__c.CallSubNew(ba,_main.getObject(),_mevent+"_ShowBillingProgressDialog");
 };
return "";
}
public String  _showlicenseexpired(String _whichproduct) throws Exception{
String _expiredmessage = "";
_expiredmessage = "";
// switchObjectToInt gives the index of the matching product; an unknown product matches no case
// and leaves the message empty.
switch (BA.switchObjectToInt(_whichproduct,_product_1year,_product_1month,_product_6month)) {
case 0:
_expiredmessage = starter.language._gettext("strYearLicenseExpired");
 break;
case 1:
_expiredmessage = starter.language._gettext("strMonthLicenseExpired");
 break;
case 2:
_expiredmessage = starter.language._gettext("str6MonthsLicenseExpired");
 break;
}
if (__c.SubExists(ba,_main.getObject(),_mevent+"_ShowMessageLizenzExpired")) { 
// at a start main is not resumed yet: the message waits for it
__c.CallSubDelayed3(ba,_main.getObject(),_mevent+"_ShowMessageLizenzExpired",(Object)(_expiredmessage),(Object)(starter.language._gettext("strLicenseExpired")));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every name, so no sub is served directly by this
// method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
