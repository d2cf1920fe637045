/*
 * Fetches one page of goods for a material id over HTTP and reports the parsed list, or a failure,
 * through MaterialLoadCallback. Each call builds its own OkHttp client and Retrofit service and
 * then enqueues the request asynchronously. Failure covers a network error, a non-success status,
 * an empty body or a missing data field.
 */
package com.alvevia.shop.basic

import com.alvevia.shop.bean.home.GoodsList
import com.alvevia.shop.net.ApiService
import com.alvevia.shop.net.Urls
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class MaterialModel {
    fun loadData(materialId: Int,pageSize:Int, token: String, callback: MaterialLoadCallback) {
        val client: OkHttpClient = OkHttpClient.Builder()
            .build()
        // The scalars converter keeps the body as a raw String, so the JSON is parsed by hand
        // below.
        val retrofit = Retrofit.Builder()
            .baseUrl(Urls.BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build()
        val service: ApiService = retrofit.create<ApiService>(ApiService::class.java)

        // All query values are strings; materialId 3 and pageSize 20 give material_id=3,
        // page_size=20, sort=0.
        val maps: MutableMap<String, String> = HashMap()
        maps["material_id"] = materialId.toString()
        maps["page_size"] = pageSize.toString()
        maps["sort"] = "0"
        service.getTBKMaterialGoodsList(token, maps).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                // An HTTP error status or null body is treated as failure before any parsing.
                if (!response.isSuccessful || body == null) {
                    callback.failure()
                    return
                }
                val jsonObj = JsonParser().parse(body)
                val dataElement = jsonObj.asJsonObject["data"]
                // A data field that is absent or JSON null also ends in failure.
                if (dataElement == null || dataElement.isJsonNull) {
                    callback.failure()
                    return
                }
                val data: String = dataElement.toString()
                val donorListType = object : TypeToken<List<GoodsList>>() {}.type
                //因为json数据一般读取到的是String类型，所以我们需要实体类集合的格式字符串，json就可以解析了
                val donors: ArrayList<GoodsList> = Gson().fromJson<ArrayList<GoodsList>>(data, donorListType)
                callback.success(donors)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                callback.failure()
            }
        })
    }

     interface MaterialLoadCallback {
        fun success(goodsList: ArrayList<GoodsList>)

        fun failure()

    }
}
