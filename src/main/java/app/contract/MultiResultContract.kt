/*
 * Adapts one activity-result contract to four launch types chosen by the mode given at
 * construction: picking openable content, requesting a single permission, capturing a picture to a
 * given Uri, or starting a barcode scan. createIntent builds the launch intent from an untyped
 * input whose expected type depends on the mode. getSynchronousResult may answer the permission
 * case without launching. parseResult turns the returned intent and result code into a Uri,
 * Boolean or ScanResult. The mode is fixed, so every input given to an instance must match the
 * type its mode casts to, or a ClassCastException follows.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.journeyapps.barcodescanner.CaptureActivity
import compat.ServiceStarter
import config.ConfigSnapshot
import results.ActionContent
import scan.RouteBodyWithRoleAndUid
import scan.ScanResult

/**
 * Mode 0 picks openable content, 1 requests a single permission, 2 captures a picture
 * and any other mode starts a barcode scan.
 */
class MultiResultContract(val mode: Int) : ActionContent(0) {

    /**
     * Input is cast per mode: a MIME type String for 0, a permission name String for 1, a target
     * Uri for 2 and a RouteBodyWithRoleAndUid for anything else; a mismatched type throws
     * ClassCastException.
     */
    override fun createIntent(context: Context, input: Any): Intent {
        when (mode) {
            0 -> {
                return Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(input as String)
            }
            1 -> {
                // Uses the androidx permission-request action and extra names, wrapping the single
                // permission in a one-element array.
                return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input as String))
            }
            2 -> {
                return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, input as Uri)
            }
            else -> {
                val options = input as RouteBodyWithRoleAndUid

                // The default capture activity is written back into options, so later calls with
                // the same object already see it set.
                if (options.captureActivity == null) {
                    options.captureActivity = CaptureActivity::class.java
                }

                val activityClass = options.captureActivity!!

                val intent = Intent(context, activityClass)
                intent.setAction("com.google.zxing.client.android.SCAN")

                // Formats are joined with commas and no spaces, e.g. [QR_CODE, EAN_13] becomes
                // "QR_CODE,EAN_13"; with null formats no SCAN_FORMATS extra is added at all.
                if (options.formats != null) {
                    val builder = StringBuilder()

                    for (s in options.formats!!) {
                        if (builder.length > 0) {
                            builder.append(',')
                        }
                        builder.append(s)
                    }
                    intent.putExtra("SCAN_FORMATS", builder.toString())
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                // Each extra is copied through the putExtra overload matching its runtime type, so
                // the receiving activity can read it back with the matching typed getter.
                for (entry in options.extras.entries) {
                    // Keys must be Strings; any other key type throws ClassCastException here.
                    val key = entry.key as String
                    val value = entry.value

                    when (value) {
                        is Int -> {
                            intent.putExtra(key, value)
                        }
                        is Long -> {
                            intent.putExtra(key, value)
                        }
                        is Boolean -> {
                            intent.putExtra(key, value)
                        }
                        is Double -> {
                            intent.putExtra(key, value)
                        }
                        is Float -> {
                            intent.putExtra(key, value)
                        }
                        is Bundle -> {
                            intent.putExtra(key, value)
                        }
                        is IntArray -> {
                            intent.putExtra(key, value)
                        }
                        is LongArray -> {
                            intent.putExtra(key, value)
                        }
                        is BooleanArray -> {
                            intent.putExtra(key, value)
                        }
                        is DoubleArray -> {
                            intent.putExtra(key, value)
                        }
                        is FloatArray -> {
                            intent.putExtra(key, value)
                        }
                        is Array<*> -> {
                            if (value.isArrayOf<String>()) {
                                @Suppress("UNCHECKED_CAST")
                                intent.putExtra(key, value as Array<String>)
                            } else {
                                intent.putExtra(key, value.toString())
                            }
                        }
                        else -> {
                            // Strings and every type not matched above land here and are sent as
                            // text; a null value throws NullPointerException because of the !!
                            // operator.
                            intent.putExtra(key, value!!.toString())
                        }
                    }
                }

                return intent
            }
        }
    }

    override fun getSynchronousResult(context: Context, input: Any?): ConfigSnapshot? {

        when (mode) {
            0 -> {
                val s = input as String
            }
            1 -> {
                val string = input as String

                // A result of 0 from the permission check yields ConfigSnapshot(18) at once; any
                // other result returns null.
                return if (ServiceStarter.checkSelfPermission(context, string) == 0) ConfigSnapshot(18) else null
            }
            2 -> {
                val uri = input as Uri
            }
            else -> {
                // Scan mode defers entirely to ActionContent.
                return super.getSynchronousResult(context, input)
            }
        }
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Any? {
        when (mode) {
            0 -> {
                // Only a successful result yields the picked Uri; cancellation or a missing intent
                // gives null.
                return if (resultCode != Activity.RESULT_OK) null else intent?.data
            }
            1 -> {
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    return false
                }

                // Reports true if any grant result is PERMISSION_GRANTED; a missing or empty array
                // counts as denied.
                val intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

                if (intArrayExtra != null) {
                    for (grantResult in intArrayExtra) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            return true
                        }
                    }
                }

                return false
            }
            2 -> {

                // The picture goes to the Uri passed in createIntent, so only success or failure
                // is reported here.
                return resultCode == Activity.RESULT_OK
            }
            else -> {
                if (resultCode == Activity.RESULT_OK) {
                    val scanResult: ScanResult

                    // A RESULT_OK with a null intent throws NullPointerException here.
                    val content = intent!!.getStringExtra("SCAN_RESULT")
                    val format = intent.getStringExtra("SCAN_RESULT_FORMAT")
                    val rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES")
                    // Int.MIN_VALUE serves as the absent marker, so a missing orientation becomes
                    // null, while a real value such as 90 passes through unchanged.
                    val orientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Int.MIN_VALUE)
                    val orientationInt: Int?
                    if (orientation == Int.MIN_VALUE) {
                        orientationInt = null
                    } else {
                        orientationInt = orientation
                    }
                    val ec = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL")
                    val imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH")
                    scanResult = ScanResult(content, format, rawBytes, orientationInt, ec, imagePath, intent)


                    return scanResult
                } else {
                    // Any non-OK result still returns a ScanResult with every field null, carrying
                    // the possibly null intent, so callers see a cancelled scan as an empty result
                    // rather than null.
                    return ScanResult(null, null, null, null, null, null, intent)
                }
            }
        }

    }

    /**
     * The flag is not stored; only mode reaches the primary constructor.
     */
    constructor(flag: Boolean, mode: Int) : this(mode)
}
