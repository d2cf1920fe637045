/*
 * Wraps the shared DaoManager to store search-history rows and a single store-info row. The
 * constructor fetches the singleton and initialises it with the given context. Every later call
 * goes through its DaoSession, so an instance must be built before use, and closeDao passes the
 * close request to that same manager.
 */
package com.alvevia.shop.dao;

import android.content.Context;
import android.util.Log;

import com.alvevia.shop.bean.home.SearchList;
import com.alvevia.shop.bean.store.open.StoreInfo;

import java.util.List;

public class DaoUtil {

    private DaoManager mManager;
    private static final String TAG = DaoUtil.class.getSimpleName();


    public DaoUtil(Context context) {
        mManager  = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入一条搜索记录
     */
    public boolean insertSearchList(SearchList meizi) {
        boolean flag = false;
        // The insert result is compared to -1: -1 gives false and any other value gives true. An
        // exception thrown by insert is not caught here and reaches the caller.
        flag = mManager.getDaoSession().getSearchListDao().insert(meizi) == -1 ? false : true;
        Log.i(TAG, "insert Meizi :" + flag + "-->" + meizi.toString());
        return flag;
    }

    /**
     * 清空店铺表后插入店铺信息
     */
    public boolean insertStoreInfo(StoreInfo meizi) {
        boolean flag = false;
        // The store table is emptied before the insert, so after a successful call it holds just
        // this row, which findStoreInfo then reads back.
        deleteAllStore();
        mManager.getDaoSession().deleteAll(StoreInfo.class);
        flag = mManager.getDaoSession().getStoreInfoDao().insert(meizi) == -1 ? false : true;
        Log.i(TAG, "insert Meizi :" + flag + "-->" + meizi.toString());
        return flag;
    }

    public StoreInfo findStoreInfo(){
        // An empty table yields null; otherwise the first loaded row is returned.
        if(mManager.getDaoSession().loadAll(StoreInfo.class).size()==0)
            return null;
        else
            return mManager.getDaoSession().loadAll(StoreInfo.class).get(0);
    }

    
    /**
     * 删除一条记录
     */
    public boolean deleteSearchList(SearchList meizi) {
        boolean flag = false;
        // Any exception from the delete is printed and becomes a false result instead of being
        // thrown.
        try {
            //按照id删除
            mManager.getDaoSession().delete(meizi);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return flag;
    }

    public boolean deleteAllStore() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(StoreInfo.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return flag;
    }

    /**
     * 删除所有记录
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(SearchList.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return flag;
    }

    /**
     * 查询所有记录
     */
    public List<SearchList> queryAllSearchList() {
        return mManager.getDaoSession().loadAll(SearchList.class);
    }

    
    /**
     * 关闭数据库
     */
    public void closeDao() {
        mManager.closeConnection();
    }
    

}
