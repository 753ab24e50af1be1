/*
 * Keeps bookshelf lists of CollectBook entries on disk through ACache, rooted at the
 * Constant.PATH_COLLECT directory. Each list is stored under a caller-supplied key, the filePath
 * argument, so several separate shelves can exist side by side. Every operation reads the whole
 * list for its key, changes it in memory and writes the whole list back. Books are identified by
 * their bid string in every method except removeSome, which relies on list equality. clear wipes
 * every shelf at once by deleting the directory.
 */
package com.elneza.bikancartoon.manager;

import android.text.TextUtils;

import com.elneza.bikancartoon.base.Constant;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.utils.ACache;
import com.elneza.bikancartoon.utils.FileUtils;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 书架管理类
 */
public class CollectionsManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile CollectionsManager singleton = null;

    private CollectionsManager() {
    }

    public static CollectionsManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionsManager.class) {
                if (singleton == null)
                    singleton = new CollectionsManager();
            }
        }
        return singleton;
    }

    /**
     * 获取收藏列表
     *
     * @param filePath
     */
    public List<CollectBook> getCollectionList(String filePath) {
        // A fresh ACache handle is obtained on every call, so no list is held in memory between
        // operations.
        ACache bookListCache = ACache.get(new File(Constant.PATH_COLLECT));
        // Returns null when nothing is stored under the key. The cast requires whatever was stored
        // under this key to be an ArrayList of CollectBook.
        List<CollectBook> list = (ArrayList<CollectBook>) bookListCache.getAsObject(filePath);
        if (list == null) {
            list = null;
        }
        return list;
    }

    /**
     * 将list集合添加到缓存，以filePath为key
     *
     * @param list:     需要添加的list集合
     * @param filePath: 添加的key
     */
    public void putCollectionList(List<CollectBook> list, String filePath) {
        // Overwrites whatever list was stored under the key. The cast to Serializable means the
        // list passed in must be serializable, which ArrayList is.
        ACache bookListCache = ACache.get(new File(Constant.PATH_COLLECT));
        bookListCache.put(filePath, (Serializable) list);
    }

    /**
     * 删除一本书
     *
     * @param bookId
     */
    public void remove(String bookId, String filePath) {

        // Only the first entry with a matching bid is removed. Any later duplicates stay in the
        // list.
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null) {
            for (CollectBook bean : list) {
                if (TextUtils.equals(bean.getBid(), bookId)) {
                    // Writing the list back and returning straight after the removal ends the
                    // for-each loop. Continuing to iterate after structurally changing the list
                    // would throw ConcurrentModificationException.
                    list.remove(bean);
                    putCollectionList(list, filePath);
                    return;
                }
            }
        }
    }

    /**
     * 判断是否收藏并返回书本对象
     */
    public CollectBook isCollected(String bookId, String filePath) {

        // Returns the stored entry whose bid matches, or null when the key has no list, the list
        // is empty, or no entry matches.
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null && !list.isEmpty()) {
            for (CollectBook bean : list) {
                if (TextUtils.equals(bean.getBid(), bookId))
                    return bean;
            }
            return null;
        }
        return null;
    }

    /**
     * Takes several entries off one shelf at once. When isDelete is true, it also deletes each
     * book's directory and its saved read progress. If the key has no stored list, nothing at all
     * is done, and no files are deleted either.
     */
    public void removeSome(List<CollectBook> removeList, boolean isDelete, String filePath) {
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null) {

            // 删除一本书就删除其下的所有章节
            if (isDelete) {
                for (CollectBook bean : removeList) {
                    // A failure for one book is logged and the loop moves on to the next book, so
                    // one bad entry does not stop the others from being cleaned up.
                    try {
                        FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(bean.getBid() + ""));
                        SettingManager.getInstance().removeReadProgress(bean.getBid() + "");
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            }
            // removeAll matches entries with equals(), not by bid. An entry is dropped only if
            // CollectBook equality treats it as the same object as one in removeList.
            list.removeAll(removeList);
            putCollectionList(list, filePath);
        }
    }

    /**
     * 封装成collectbook对象
     *
     * @param detailInfo
     * @param cid
     * @param fileName
     */
    public void createCollectBook(BookDetailInfo detailInfo, String cid, String fileName) {

        // Builds a shelf entry from a book's detail info and hands it to add, which either inserts
        // it or refreshes an existing entry. A null detailInfo or a null detail field becomes an
        // empty string, and the numeric fallbacks become "0" or 0.
        CollectBook book = new CollectBook();
        book.setBookTitle(detailInfo == null || detailInfo.getBookTitle() == null ? "" : detailInfo.getBookTitle());
        book.setCover(detailInfo == null || detailInfo.getCover() == null ? "" : detailInfo.getCover());
        book.setLastUpdateTitle(detailInfo == null || detailInfo.getLastUpdateTitle() == null ? "" : detailInfo.getLastUpdateTitle());
        book.setTclass(detailInfo == null || detailInfo.getTclass() == null ? "" : detailInfo.getTclass());
        book.setState(detailInfo == null || detailInfo.getState() == null ? "" : detailInfo.getState());
        // An explicit cid wins. An empty or null cid falls back to the detail's first chapter id,
        // or to "0" when detailInfo is null.
        book.setCid(TextUtils.isEmpty(cid) ? (detailInfo == null ? "0" : detailInfo.getFirstCid()) : cid);
        book.setBid(String.valueOf(detailInfo == null ? "0" : detailInfo.getBid()));
        // The read time is stored as whole seconds since the epoch, with the milliseconds dropped.
        // For example, 1500000123 ms becomes "1500000".
        book.setReadTime(String.valueOf(System.currentTimeMillis() / 1000));
        book.setTitle(detailInfo == null || detailInfo.getBookTitle() == null ? "" : detailInfo.getBookTitle());
        book.setTclassId(detailInfo == null ? 0 : detailInfo.getTclassId());
        book.setKeywords(detailInfo == null || detailInfo.getKeywords() == null ? "" : detailInfo.getKeywords());
        book.setLastUpdateTime(detailInfo == null || detailInfo.getLastUpdateTime() == null ? "" : detailInfo.getLastUpdateTime());
        book.setTitleAndUpdateTitle("");
        add(book, fileName);
    }

    /**
     * 添加一本书
     *
     * @param bean 添加的CollectBook对象
     */
    public void add(CollectBook bean, String filePath) {

        // Inserts or updates by bid. A new book is appended to the end of the list. A book that is
        // already present keeps its position and has its fields overwritten.
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null && !list.isEmpty()) {
            CollectBook collectBean = null;
            for (CollectBook book : list) {
                if (TextUtils.equals(book.getBid(), bean.getBid())){
                    collectBean = book;
                    break;
                }
            }
            if (collectBean == null){
                list.add(bean);
                putCollectionList(list, filePath);
            }else {
                // When a field of the incoming entry is null, an empty string is stored in its
                // place. tclassId is a number and is copied as it is.
                collectBean.setBookTitle(bean.getBookTitle() == null ? "" : bean.getBookTitle());
                collectBean.setCover(bean.getCover() == null ? "" : bean.getCover());
                collectBean.setLastUpdateTitle(bean.getLastUpdateTitle() == null ? "" : bean.getLastUpdateTitle());
                collectBean.setTclass(bean.getTclass() == null ? "" : bean.getTclass());
                collectBean.setState(bean.getState() == null ? "" : bean.getState());
                collectBean.setCid(bean.getCid() == null ? "" : bean.getCid());
                collectBean.setBid(bean.getBid() == null ? "" : bean.getBid());
                collectBean.setReadTime(bean.getReadTime() == null ? "" : bean.getReadTime());
                collectBean.setTitle(bean.getTitle() == null ? "" : bean.getTitle());
                collectBean.setTclassId(bean.getTclassId());
                collectBean.setKeywords(bean.getKeywords() == null ? "" : bean.getKeywords());
                collectBean.setLastUpdateTime(bean.getLastUpdateTime() == null ? "" : bean.getLastUpdateTime());
                collectBean.setTitleAndUpdateTitle(bean.getTitleAndUpdateTitle() == null ? "" : bean.getTitleAndUpdateTitle());
                putCollectionList(list, filePath);
            }
        } else {
            // Handles both an empty list and a missing list, so the first book added under a new
            // key creates that key's list.
            if (list == null) list = new ArrayList<>();
            list.add(bean);
            putCollectionList(list, filePath);
        }
    }

    /**
     * 更新一本书
     *
     * @param bean 更新的CollectBook对象
     */
    public void update(CollectBook bean, String filePath) {
        // Changes nothing when the key has no list or no entry has this bid. Unlike add, it never
        // inserts a new entry.
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null) {
            CollectBook collectBean = null;
            for (CollectBook book : list) {
                if (TextUtils.equals(book.getBid(), bean.getBid())){
                    collectBean = book;
                    break;
                }
            }
            if (collectBean != null) {
                // Only these nine fields are copied, and null values are copied as they are.
                // keywords, lastUpdateTime, tclassId and the combined title field keep their old
                // values.
                collectBean.setAuthor(bean.getAuthor());
                collectBean.setBookTitle(bean.getBookTitle());
                collectBean.setTitle(bean.getTitle());
                collectBean.setCover(bean.getCover());
                collectBean.setLastUpdateTitle(bean.getLastUpdateTitle());
                collectBean.setTclass(bean.getTclass());
                collectBean.setState(bean.getState());
                collectBean.setCid(bean.getCid());
                collectBean.setReadTime(bean.getReadTime());
                putCollectionList(list, filePath);
            }

        }
    }

    /**
     * 设置最近阅读时间
     *
     * @param bid
     */
    public void setRecentReadingTime(String bid, String filePath) {

        // Marks a book as just read and moves it to the end of the list. Repeated calls therefore
        // leave recently read books at the tail, with the most recent one last.
        List<CollectBook> list = getCollectionList(filePath);
        if (list != null) {
            for (CollectBook book : list) {
                if (TextUtils.equals(book.getBid(), bid)) {
                    // readTime here is a formatted date-time string, unlike the epoch-seconds
                    // string that createCollectBook sets. Any code that reads readTime meets both
                    // forms.
                    book.setReadTime(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss.SSS"));
                    // Removing the entry and adding it again moves it to the end of the list. The
                    // break that follows stops the loop before it can touch the list it has just
                    // changed.
                    list.remove(book);
                    list.add(book);
                    putCollectionList(list, filePath);
                    break;
                }
            }
        }
    }

    public void clear() {

        try {
            // Deleting the whole directory removes the stored lists under every key, not just one
            // shelf. Any failure is printed and otherwise ignored.
            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_COLLECT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
