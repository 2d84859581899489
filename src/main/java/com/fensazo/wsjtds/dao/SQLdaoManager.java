/*
 * Keeps one greenDAO session in a static field and exposes static reads and writes over it. init
 * must run first, because every other method goes through daoSession. The generic methods find the
 * DAO from the entity class and assume Long keys, and list reads are sorted by key ascending. The
 * two bulk savers clear each bean's _id, then delete and reinsert the whole table inside one
 * transaction, so the new keys follow the list order.
 */
package com.fensazo.wsjtds.dao;

import android.content.Context;

import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 数据库管理：BaseApplication 启动时调用 init 打开数据库，之后各页面通过这里的静态方法读写。
 * 列表都按 _id 排序，即插入的先后顺序。
 */
public class SQLdaoManager {
    private static final String DB_NAME = "wsjtds.db";
    /**
     * Replaced by each init call; null until the first one.
     */
    private static DaoSession daoSession;

    /** 打开数据库；再次调用时先关闭上一次打开的 */
    public static void init(Context context) {
        if (daoSession != null) {
            // Closes the old database so a repeated init does not leave its connection open.
            daoSession.getDatabase().close();
        }
        // The application context keeps the helper from holding on to the calling screen.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /*微信用户*/
    public static List<ShopUserBean> queryAllShopUser() {
        return queryAll(ShopUserBean.class);
    }

    /** 没有该用户（或 id 为空）时返回 null */
    public static ShopUserBean queryShopUserById(Long id) {
        return queryById(ShopUserBean.class, id);
    }

    /*单聊消息*/
    public static List<MsgAloneBean> queryAllMsgAloneBean() {
        return queryAll(MsgAloneBean.class);
    }

    public static void deleteMsgAloneBean(Long id) {
        deleteById(MsgAloneBean.class, id);
    }

    public static void deleteAllAloneMsgBean() {
        deleteAll(MsgAloneBean.class);
    }

    /** 拖动排序后按列表顺序重新保存全部消息，消息的 _id 随之更新 */
    public static void insertAllAloneMsg(List<MsgAloneBean> list) {
        daoSession.runInTx(() -> {
            for (MsgAloneBean bean : list) {
                // With a null key each insert takes a fresh id, so after the rewrite a list C, A,
                // B comes back from queryAll in that order.
                bean.set_id(null);
            }
            // Inside runInTx, an insert that throws rolls back the delete too, so the table is not
            // left empty.
            rewrite(daoSession.getMsgAloneBeanDao(), list);
        });
    }

    /*群聊消息*/
    public static void insertAllGroupMsg(List<MsgGroupBean> list) {
        daoSession.runInTx(() -> {
            for (MsgGroupBean bean : list) {
                bean.set_id(null);
            }
            rewrite(daoSession.getMsgGroupBeanDao(), list);
        });
    }

    private static <T> void rewrite(AbstractDao<T, Long> dao, List<T> list) {
        dao.deleteAll();
        dao.insertInTx(list);
    }

    /*各表通用：列表编辑*/
    public static <T> List<T> queryAll(Class<T> cls) {
        AbstractDao<T, Long> dao = dao(cls);
        return dao.queryBuilder().orderAsc(dao.getPkProperty()).list();
    }

    public static <T> T queryById(Class<T> cls, Long id) {
        return dao(cls).load(id);
    }

    /** 新增（_id 为空）或按 _id 覆盖，返回 _id */
    public static <T> long insertOrReplace(T bean) {
        return daoSession.insertOrReplace(bean);
    }

    public static void deleteById(Class<?> cls, Long id) {
        dao(cls).deleteByKey(id);
    }

    public static void deleteAll(Class<?> cls) {
        dao(cls).deleteAll();
    }

    /** 清空所有表 */
    public static void deleteAll() {
        daoSession.runInTx(() -> {
            for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
                dao.deleteAll();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> AbstractDao<T, Long> dao(Class<T> cls) {
        // Unchecked: the cast holds only for entities whose key type is Long.
        return (AbstractDao<T, Long>) daoSession.getDao(cls);
    }
}
