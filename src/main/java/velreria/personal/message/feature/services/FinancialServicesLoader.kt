/*
 * Builds the financial services list from a JSON copy in SharedPrefs, or from the defaults 4097,
 * 4099, 4098 when nothing is stored. It then adds, updates or removes type 4099 according to
 * AppConfigUtil.isXtransferEnabled. A flag under exitKey records that the feature was enabled
 * once, and it keeps the entry listed after the feature is turned off. The loader reads dataKey
 * but never writes it.
 */
package velreria.personal.message.feature.services

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.SharedPrefs
import velreria.base.feature.util.AppConfigUtil
import velreria.personal.message.feature.FinancialServicesData

object FinancialServicesLoader {

    private val dataKey = "FINACIAL_SERVICES_DATA"
    private val exitKey = "FINACIAL_IS_HAVE_EXIT_XTRANSFER"


    fun load(context: Context ,checkConfig : Boolean): MutableList<FinancialServicesData> {
        val dataStr = SharedPrefs.getStringOrEmpty(context, dataKey)
        val list  = if(dataStr.isEmpty()){
            defaultServices()
        }else{
            val dataListType = object : TypeToken<List<FinancialServicesData>>() { }.type
            Gson().fromJson<MutableList<FinancialServicesData>>(dataStr, dataListType)
        }
        if(AppConfigUtil.isXtransferEnabled(context)){
            SharedPrefs.putBoolean(context,exitKey,true)
            var tIndex = -1
            var haveExit = false
            // If several entries have type 4099, the last one's index is kept.
            list.forEachIndexed { index, item ->
                // 4099: XTransfer
                if(item.type == 4099){
                    tIndex = index
                    haveExit = true
                }
            }
            val onlineStatus = if(checkConfig){ AppConfigStore.hasTransferList(context) }else{ false}

            // A missing entry goes to the second slot when online and to the end otherwise. An
            // entry found past slot 0 takes onlineStatus, and if online it moves to slot 1: [4097,
            // 4098, 4099] becomes [4097, 4099, 4098]. An entry at slot 0 is left as it is.
            if(!haveExit){
                if(onlineStatus){
                    list.add(1,FinancialServicesData(4099,true))
                }
                else{
                    list.add(FinancialServicesData(4099))
                }
            }else{
                if(tIndex > 0){
                    val d = list[tIndex]
                    d.isOnline = onlineStatus
                    if(onlineStatus && 1 < tIndex){
                        list.remove(d)
                        list.add(1,d)
                    }
                }
            }

        }else{
            val exitXtransfer = SharedPrefs.getBoolean(context,exitKey,false)
            // Entries of type 4099 are stripped only if the feature was never recorded as enabled.
            if(!exitXtransfer){
                val iteration = list.iterator()
                while (iteration.hasNext()) {
                    val service = iteration.next()
                    if(service.type == 4099){
                        iteration.remove()
                    }
                }
            }

        }
        return list
    }


    private fun defaultServices() :MutableList<FinancialServicesData>{
        // XConverter, XTransfer, XMarket
        return  arrayListOf(
                FinancialServicesData(4097),
                FinancialServicesData(4099),
                FinancialServicesData(4098))
    }





}
