/*
 * Keeps one shared SQLite handle with two tables: one holds a token string and one holds received
 * push messages. Every public method first calls its table's create-if-missing routine, and that
 * routine opens the database through initsqldatabase while the shared handle is still null, so
 * callers need no setup call. Rows are added one at a time, read back in full, and cleared with an
 * unconditional DELETE.
 */
package com.branetra.returntolife.receiver;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建sqlite的表主要用来保存token和推送过来的消息
 */
public class SqliteDatabase {
	
	//数据库
	static SQLiteDatabase sld;
	
	/**
	 * Both branches put the file under the app's internal files directory. Only when external
	 * storage is mounted does it go into a zshapp subfolder, so the two storage states open
	 * different database files.
	 */
	public static void initsqldatabase(){
		//数据库只存放在应用自己的目录中，别的应用读写不到
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			//应用自己的目录
			File file = MyApplication.application.getFilesDir();
			File fileDr = new File(file,"zshapp"); //没有的话 创建该文件夹路径
			if(!fileDr.exists()){
				try {
					//创建该文件夹
					fileDr.mkdirs();
				} catch (Exception e) {
					
				}
			}
			//新建数据库
			File filenew=new File(fileDr,"254Hospital.db");
			if(!filenew.exists()){
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// openOrCreateDatabase creates the file when it is absent, so the handle is open
			// whatever the earlier existence checks found.
			sld = SQLiteDatabase.openOrCreateDatabase(filenew, null);
		}else{
			//存放在内存中
			File f2 = new File(MyApplication.application.getFilesDir(), "254Hospital.db");
			//创建数据库
			sld = SQLiteDatabase.openOrCreateDatabase(f2, null);
		}
	}
	/**
	 * 创建token表（不存在时）
	 */
    public static void creteTokenTable() {
		
		// The lazy open lets any token method be the first call made.
		if(sld == null) {
			initsqldatabase();
		}
		//创建表
		String mycretetable = "Create table if not exists token(id integer primary key autoincrement,"
				+ "token varchar(50))";
		sld.execSQL(mycretetable);
	}
	
	/**
	 * 保存token
	 * @param token
	 */
	public static void insertToken(String token) {
		creteTokenTable();
		ContentValues values = new ContentValues();
		values.put("token", token);
		sld.insert("token", null, values);
		
	}
	public static String queryToken() {
		creteTokenTable();
		String token = null;
		// The loop overwrites token on every row, so the result is column 1 of the last row the
		// cursor yields. With no ORDER BY, that order is whatever SQLite returns; an empty table
		// gives null.
		Cursor cursor = sld.rawQuery("select*from token", null);
		while(cursor.moveToNext()) {
			token = cursor.getString(1);
		}
		cursor.close();
		return token;
	}
	/**
	 * Deletes every stored token rather than changing one; calling insertToken afterwards leaves
	 * exactly one row.
	 */
	public static void updataToken() {
		creteTokenTable();
		String delteData1 = "DELETE FROM token";
		sld.execSQL(delteData1);
	}

	
	/**
	 * 创建推送消息表（不存在时）
	 */
    public static void cretejpushTable() {
		
		if(sld == null) {
			initsqldatabase();
		}
		//创建表
		String mycretetable = "Create table if not exists jpush(id integer primary key autoincrement,"
				+ "title varchar," +
				"content varchar," +
				"time varchar)";
		sld.execSQL(mycretetable);
	}
	
	/**
	 * 增加推送过来的数据实体类
	 * @param noti
	 */
	public static void insertjpush(MessageEntity.DataBean noti) {
		cretejpushTable();
		ContentValues values = new ContentValues();
		values.put("title", noti.getTitle());
		values.put("content", noti.getContent());
		// The time column gets the text DateUtils.getTimeElapse derives from add_time, not the raw
		// timestamp.
		String time= DateUtils.getTimeElapse(noti.getAdd_time());
		values.put("time", time);
		sld.insert("jpush", null, values);
	}
	/**
	 * 查找推送过来的实体类
	 * @return
	 */
	public static List<MessageEntity.DataBean> queryjpush() {
		cretejpushTable();
		List<MessageEntity.DataBean> list = new ArrayList<MessageEntity.DataBean>();
		// Columns are read by position in their creation order: id, title, content, time.
		Cursor cursor = sld.rawQuery("select*from jpush", null);
		while(cursor.moveToNext()) {
			MessageEntity.DataBean noti = new MessageEntity.DataBean();
			noti.setId(cursor.getString(0));
			noti.setTitle(cursor.getString(1));
			noti.setContent(cursor.getString(2));
			noti.setAdd_time(cursor.getLong(3));
			list.add(noti);
		}
		cursor.close();
		return list;
	}
	
	/**
	 *  删除time字段等于postion的推送消息
	 *  @param postion
	 */
	public static void deleteNotify(int postion) {
		cretejpushTable();
		// Matches rows whose time text equals the decimal form of postion, e.g. 3 matches time
		// '3'.
		String sql = "delete from jpush where time="+"'"+postion+"'";
		sld.execSQL(sql);
	}
	/**
	 * Empties the whole jpush table.
	 */
	public static void updatajpush() {
		cretejpushTable();
		String delteData1 = "DELETE FROM jpush";
		sld.execSQL(delteData1);
	}

}
