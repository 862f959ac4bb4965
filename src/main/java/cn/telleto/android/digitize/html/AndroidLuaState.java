/*
 * Runs Lua scripts, fetched by path through a LuaSource provider, inside one LuaJava state, and
 * returns the text those scripts pass to println. The constructor calls initLuaState. That method
 * opens the standard libraries, registers the println, nativeLoadFile and nativeLoadResource
 * callbacks, adds a module searcher to package.loaders and extends package.path. Every execute
 * method goes through loadLuaFile, which needs setProvider to have been called first. It then goes
 * through loadLuaData, which rebuilds the state if close left it null, runs the chunk, and hands
 * back and clears the shared output buffer. Failures are logged and returned to callers as null.
 */
package cn.telleto.android.digitize.html;

import android.content.Context;

import cn.telleto.android.digitize.source.LuaSource;
import cn.telleto.android.digitize.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class AndroidLuaState {
	static final String TAG = AndroidLuaState.class.getSimpleName();

	private Context context = null;
	LuaState mLuaState = null;
	/**
	 * Filled by the println callback and emptied only after a successful chunk run. Text printed
	 * during a failed run therefore stays and is returned at the start of the next successful
	 * run's output.
	 */
	StringBuilder output = new StringBuilder();
	/**
	 * lua脚本提供者
	 */
	LuaSource provider = null;

	public AndroidLuaState(Context context) {
		this.context = context;
		initLuaState();
	}

	public void setProvider(LuaSource provider) {
		this.provider = provider;
	}

	/**
	 * Gives a brand-new state: globals defined by earlier scripts are lost, while the callbacks
	 * and loader are registered again by initLuaState.
	 */
	public void reset() {
		close();
		initLuaState();
	}

	/**
	 * 关闭LuaState，释放资源
	 */
	public void close() {
		// Setting the field to null lets loadLuaData rebuild the state on demand, so calling an
		// execute method after close still works.
		if (mLuaState != null && !mLuaState.isClosed()) {
			mLuaState.close();
			mLuaState = null;
		}
	}

	/**
	 * Returns everything the script printed, or null when loading or running it raised a
	 * LuaException.
	 */
	public synchronized String executeLua(String path) {
		String value = null;
		try {
			value = loadLuaFile(path);
		} catch (LuaException e) {
			Logger.error(TAG, e);
		}
		return value;
	}

	public synchronized String executeLuaFunction(String path,
			String functionName, Object param) {
		String value = null;

		try {
			loadLuaFile(path);

			// The script has run by now, so the function it defined as a global can be looked up;
			// the function is pushed before its single argument, as call expects.
			mLuaState.getGlobal(functionName);
			mLuaState.pushJavaObject(param);
			mLuaState.call(1, 1);

			// setField pops the single result into the global "result", and getLuaObject reads it
			// back so it can be turned into a Java string.
			mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
			value = mLuaState.getLuaObject("result").toString();
		} catch (LuaException e) {
			Logger.error(TAG, e);
		}
		return value;
	}

	public synchronized String executeLuaFunction(String path,
			String functionName, ArrayList params) {
		String value = null;

		try {
			loadLuaFile(path);
			mLuaState.getGlobal(functionName);
			// Arguments are pushed in list order, so element 0 becomes the first Lua parameter; an
			// empty list calls the function with no arguments.
			for (Object param : params) {
				mLuaState.pushJavaObject(param);
			}
			mLuaState.call(params.size(), 1);

			mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
			value = mLuaState.getLuaObject("result").toString();
		} catch (LuaException e) {
			Logger.error(TAG, e);
		}
		return value;
	}

	private synchronized String loadLuaFile(String path) throws LuaException {
		if (provider == null) {
			throw new LuaException("数据源不存在!");
		}
		// 读取目标文件
		String lua = provider.loadLuaText(path);
		// A null or empty script is treated as a missing file, so it never reaches the Lua
		// compiler.
		if (lua == null || lua.length() == 0)
			throw new LuaException("文件" + path + "不存在!");
		return loadLuaData(lua, true);
	}

	private synchronized String loadLuaData(String lua, boolean andThrow)
			throws LuaException {
		if (mLuaState == null) {
			reset();
		}
		// Remove resulst from the last call
		mLuaState.setTop(0);
		// Compiles the chunk without running it; status 0 means the compiled function is on top,
		// otherwise an error message is there.
		int ok = mLuaState.LloadString(lua);
		if (andThrow) {
			if (ok == 0) {
				// 压入debug信息
				mLuaState.getGlobal("debug");
				mLuaState.getField(-1, "traceback");
				mLuaState.remove(-2);
				// 把闭包(即lua文件执行块)插入到堆栈
				mLuaState.insert(-2);
				ok = mLuaState.pcall(0, 0, -2);
				if (ok == 0) {
					String __output = output.toString();
					output.setLength(0);
					return __output;
				}
			}
			// Reached on a compile or run failure; the message on top of the stack is appended to
			// the status name, e.g. a status of 3 gives "Syntax error: " plus the compiler
			// message.
			throw new LuaException(errorReason(ok) + ": "
					+ mLuaState.toString(-1));
		}
		// With andThrow false the chunk is only compiled and left on the stack, never run.
		return null;

	}

	/**
	 * 解析异常代码
	 * 
	 * @param error
	 * @return
	 */
	private synchronized String errorReason(int error) {
		// Maps Lua 5.1 status codes to names; any other code, e.g. 5, yields "Unknown error 5".
		switch (error) {
		case 4:
			return "Out of memory";
		case 3:
			return "Syntax error";
		case 2:
			return "Runtime error";
		case 1:
			return "Yield error";
		}
		return "Unknown error " + error;
	}

	/**
	 * 初始化状态。 注册Lua回调函数 println nativeLoadFile nativeLoadResource
	 */
	private synchronized void initLuaState() {
		mLuaState = LuaStateFactory.newLuaState();
		mLuaState.openLibs();

		try {
			mLuaState.pushJavaObject(this);
			new JavaFunction(mLuaState) {
				@Override
				public int execute() {
					// Index 1 holds the called function object itself in LuaJava callbacks, so the
					// Lua arguments start at 2. Each value is appended followed by a tab, with no
					// newline; println("a", nil) adds "a\tnil\t", because nil converts to null and
					// is replaced by its type name.
					for (int i = 2; i <= mLuaState.getTop(); i++) {
						int type = mLuaState.type(i);
						String typeName = mLuaState.typeName(type);
						String val = null;
						if (typeName.equals("userdata")) {
							Object obj = mLuaState.toJavaObject(i);
							if (obj != null)
								val = obj.toString();
						} else if (typeName.equals("boolean")) {
							boolean bool = mLuaState.toBoolean(i);
							val = bool ? "true" : "false";
						} else {
							val = mLuaState.toString(i);
						}
						if (val == null)
							val = typeName;
						output.append(val);
						output.append("\t");
						Logger.info(AndroidLuaState.TAG, val);
					}
					return 0;
				}
			}.register("println");

			// 自定义加载文件的函数，用于加载html
			new JavaFunction(mLuaState) {
				@Override
				public int execute() {
					// Reads the last argument as the file name. On success the text is stored in
					// the global _html_data, and the returned top value is that argument again; on
					// failure the value returned is the error text.
					String moduleName = mLuaState.toString(-1);
					String fileName = moduleName;
					try {
						String script = provider.loadText(fileName);

						mLuaState.pushString(script);
						mLuaState.setGlobal("_html_data");
					} catch (Exception e) {
						Logger.error(TAG, e);
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						PrintStream ps = new PrintStream(os);
						e.printStackTrace(ps);
						mLuaState.pushString("Cannot load module " + moduleName
								+ ":\n" + os.toString());
					}
					return 1;
				}
			}.register("nativeLoadFile");

			// 自定义加载文件的函数,用于加载资源
			new JavaFunction(mLuaState) {
				@Override
				public int execute() {
					// Works like nativeLoadFile, but reads through loadTextDirect and stores the
					// text in _resource_data.
					String moduleName = mLuaState.toString(-1);
					String fileName = moduleName;
					try {
						String lua = provider.loadTextDirect(fileName);

						mLuaState.pushString(lua);
						mLuaState.setGlobal("_resource_data");
					} catch (Exception e) {
						Logger.error(TAG, e);
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						PrintStream ps = new PrintStream(os);
						e.printStackTrace(ps);
						mLuaState.pushString("Cannot load module " + moduleName
								+ ":\n" + os.toString());
					}
					return 1;
				}
			}.register("nativeLoadResource");

			// 自定义加载模块的函数
			JavaFunction resourceLoader = new JavaFunction(mLuaState) {
				@Override
				public int execute() {
					// Acts as a require searcher: it returns the compiled module chunk, or a
					// message string when loading throws, which require lists among the reasons it
					// could not find the module.
					String moduleName = mLuaState.toString(-1);
					String fileName = moduleName;
					try {
						byte[] bytes = provider.loadLuaBytes(fileName);
						mLuaState.LloadBuffer(bytes, moduleName);
					} catch (Exception e) {
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						PrintStream ps = new PrintStream(os);
						e.printStackTrace(ps);
						mLuaState.pushString("Cannot load module " + moduleName
								+ ":\n" + os.toString());
					}
					return 1;
				}
			};

			// 将模块加载函数加入'package.loaders'
			mLuaState.getGlobal("package");
			mLuaState.getField(-1, "loaders");

			// Storing at length + 1 appends the searcher, so the built-in searchers are tried
			// before it.
			int nLoaders = mLuaState.objLen(-1);
			mLuaState.pushJavaFunction(resourceLoader);
			mLuaState.rawSetI(-2, nLoaders + 1);
			// Pops only the loaders table, leaving package on top for the path update.
			mLuaState.pop(1);

			// 添加默认文件路径
			mLuaState.getField(-1, "path");
			// Concatenating gives the old path plus ";<filesDir>/?.lua", so require("x") also
			// finds x.lua in the app's files directory.
			String fileDir = context.getFilesDir() + "/?.lua";
			mLuaState.pushString(";" + fileDir);
			mLuaState.concat(2);
			mLuaState.setField(-2, "path");
			mLuaState.pop(1);

		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}
}
