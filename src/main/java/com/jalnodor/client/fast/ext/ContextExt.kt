/*
 * Extension helpers on Context for runtime permissions, image compression and string templates.
 * Both request functions pass the permission array to XXPermissions and map its callback onto
 * optional lambdas. The dialog variant also picks a denial message, and when the user has refused
 * further prompts it offers a route to settings through openPermissionSetting. Compression turns
 * paths into files and forwards Luban's events. The string helpers load a resource and apply
 * literal replacements in turn.
 */
package com.jalnodor.client.fast.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.common.ui.base.widget.dialog.MessageDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnMultiCompressListener
import java.io.File

/**
 * Delegates to XXPermissions to check the whole array against this context.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean {
	return XXPermissions.isGranted(this,permissions)
}

/**启动系统设置界面*/
fun Context.openPermissionSetting(){
	// The app-details screen is tried first. If starting it throws, the general settings screen
	// opens instead, and a failure there is not caught.
	try {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
		// Starting an activity from a non-Activity context, such as the application, needs the
		// new-task flag.
		if (this !is Activity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		intent.data = Uri.parse("package:$packageName")
		startActivity(intent)
	} catch (e: Exception) {
		val intent = Intent(Settings.ACTION_SETTINGS)
		if (this !is Activity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		startActivity(intent)
	}
}

/**
 * 使用XXPermission框支持申请权限
 * @param permissions 需要请求的权限
 * @param onGranted 已同意回调 回调参数1为同意的权限，参数2为是否全部同意
 * @param onDenied 已拒绝回调 回调参数1为拒绝的权限
 * @param onDeniedAndAlwaysNotRequest  拒绝并且不在询问回调 回调参数1为拒绝的权限
 * */
fun Context.requestPermissionsUseXXPermission(
	permissions: Array<String>,
	onGranted: ((grantPermissionList: List<String>, allRequestPermissionGranted: Boolean) -> Unit)? = null,
	onDenied: ((deniedPermissionList: List<String>) -> Unit)? = null,
	onDeniedAndAlwaysNotRequest: ((deniedPermissionList: List<String>) -> Unit)? = null
) {
	// Every callback is optional, so a null lambda simply drops that outcome.
	XXPermissions.with(this)
		.permission(permissions)
		.request(object : OnPermissionCallback {
			override fun onGranted(
				grantedPermissions: MutableList<String>,
				allGranted: Boolean
			) {
				onGranted?.invoke(grantedPermissions,allGranted)
			}

			override fun onDenied(
				deniedList: MutableList<String>,
				doNotAskAgain: Boolean
			) {
				// doNotAskAgain decides which of the two denial lambdas runs, and only one runs
				// per denial.
				if (doNotAskAgain) {
					onDeniedAndAlwaysNotRequest?.invoke(deniedList)
				} else {
					onDenied?.invoke(deniedList)
				}
			}
		})
}

/**
 * 使用XXPermission框支持申请权限(带统一的弹窗提示)
 * @param context 显示弹窗的Context
 * @param permissions 需要请求的权限
 * @param onGranted 已同意回调 回调参数1为同意的权限，参数2为是否全部同意
 * @param onDenied 已拒绝回调 回调参数1为拒绝的权限
 * @param onDeniedAndAlwaysNotRequest  拒绝并且不在询问回调 回调参数1为拒绝的权限
 * */
fun Context.requestPermissionsUseXXPermissionIncludeDialog(context :Context, permissions: Array<String>,
                                                           onGranted: ((grantPermissionList: List<String>, allRequestPermissionGranted: Boolean) -> Unit)? = null,
                                                           onDenied: ((deniedPermissionList: List<String>) -> Unit)? = null,
                                                           onDeniedAndAlwaysNotRequest: ((deniedPermissionList: List<String>) -> Unit)? = null){
	XXPermissions.with(this)
		.permission(permissions)
		.request(object : OnPermissionCallback {
			override fun onGranted(
				grantedPermissions: MutableList<String>,
				allGranted: Boolean
			) {
				onGranted?.invoke(grantedPermissions,allGranted)
			}

			override fun onDenied(
				deniedList: MutableList<String>,
				doNotAskAgain: Boolean
			) {
				// The first matching branch wins, so denying both RECORD_AUDIO and READ_CONTACTS
				// shows the audio message. Strings are read from the receiver, while the dialog is
				// built with the passed context.
				val rejectInfo = when{
					deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> getString(R.string.write_external_storage_reject_info)
					deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) -> getString(R.string.read_external_storage_reject_info)
					deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.record_audio_reject_info)
					deniedList.contains(Manifest.permission.READ_CONTACTS) -> getString(R.string.read_contacts_reject_info)
					else -> getString(R.string.no_permission_reject_info)
				}
				if (doNotAskAgain) {
					val executeText = getString(R.string.execute)
					// Confirming opens settings, and cancelling only shows the same message as a
					// toast.
					val noPermission = MessageDialog(context,rejectInfo,executeText).apply {
						onPositive {
							openPermissionSetting()
						}
						onNegative {
							showLongToast(rejectInfo)
						}
					}
					noPermission.show()
					// This runs as soon as the dialog is shown, without waiting for the user's
					// choice.
					onDeniedAndAlwaysNotRequest?.invoke(deniedList)
				} else {
					onDenied?.invoke(deniedList)
					// On a plain denial the caller is notified before the toast appears.
					showLongToast(rejectInfo)
				}
			}
		})
}

/**
 * 使用Luban框架压缩图片
 * @param picPathList 需要压缩的图片的路径列表
 * @param onStart 开始压缩时触发
 * @param onFinished 压缩完成时触发，参数1为压缩完成的图片的列表
 * @param onError 压缩出现错误时触发，参数1为出现的错误
 * */
fun Context.compressPicWithLuBan(compressGear: Int = 3,picPathList : List<String>, onStart: (() -> Unit)? = null, onError: ((e: Throwable?) -> Unit)? = null, onFinished: (result: List<File>) -> Unit){
	// Paths become File objects in the same order, with no check that they exist.
	val fileList = List(picPathList.size){
		File(picPathList[it])
	}
	Luban.compress(this, fileList).putGear(compressGear).launch(object : OnMultiCompressListener{
		override fun onSuccess(file: MutableList<File>?) {
			// A null or empty result skips both onFinished and onError, so the caller receives no
			// result.
			if (file.isNullOrEmpty().not()) {
				onFinished(file!!)
			}
		}

		override fun onError(e: Throwable?) {
			onError?.invoke(e)
		}

		override fun onStart() {
			onStart?.invoke()
		}
	})
}

/**根据资源字符串定义的模板和替换列表替换后返回替换后的结果
 * 若替换后的Value不是String类型,则调用toString()进行转换,若Value是空字符串,则默认将原模板替换为空字符串
 * @param message 需要替换属性的资源id
 * @param replaceMap 需要替换的map 参数1为key 待替换的项,参数2为Value,替换后的内容
 * */
fun Context.replaceResourcesString(@StringRes message:Int,replaceMap:Map<String,Any>):String{
	// Replacements run in the map's iteration order, each on the output of the one before. Text
	// inserted for one key can therefore be matched by a later key.
	var originString = resources.getString(message)
	// Every literal occurrence is replaced. For example, "{n} of {n}" with "{n}" to 3 gives "3 of
	// 3", and an empty value removes the key.
	replaceMap.forEach { (key, value) ->
		originString = originString.replace(key, value.toString())
	}
	return originString
}

/**根据资源字符串定义的模板和替换列表替换后返回替换后的结果
 * 若替换后的Value不是String类型,则调用toString()进行转换
 * @param message 需要替换属性的资源id
 * @param oldValue 需要被替换的属性
 * @param targetValue 替换后的结果
 * */
fun Context.replaceResourcesString(@StringRes message:Int,oldValue:String,targetValue:Any):String{
	// The single pair is wrapped in a one-entry map so both overloads share one replacement rule.
	return replaceResourcesString(message, mapOf(oldValue to targetValue))
}
