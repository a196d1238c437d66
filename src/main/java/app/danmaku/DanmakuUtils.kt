/*
 * Collects unrelated helpers: an abstract HTTP client whose GET and POST convenience methods fill
 * a RequestBuilder and funnel the built Request into the subclass's execute, plus a companion of
 * static utilities. The companion covers number parsing, narrowing and clamping, coroutine-style
 * block invocation, biometric crypto wrapping, binding the danmaku settings dialog by finding
 * every required view, URL and path splitting, scanning tokens to cut out a balanced
 * brace-delimited source block, caption and span cleanup, and sampling a perspective-transformed
 * grid from a bit matrix. Apart from the mutable cachedFlag field, the companion helpers keep no
 * shared state, and only the request helpers depend on each other, through execute.
 */
package danmaku

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.security.identity.IdentityCredential
import android.support.v4.media.session.b_2
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.f_2
import com.bumptech.glide.g_2
import com.bumptech.glide.h_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.solreza.app.R
import app.ui.binding.SettingsSlidersBinding
import binding.DensityBinding
import app.ui.binding.MainLayoutBinding
import biometric.CredentialCryptoFactory
import biometric.CryptoObjectFactory
import app.callbacks.ViewBundle
import captions.Caption
import captions.CaptionBuilder
import dom.DomElement
import exceptions.NetworkException
import exceptions.UrlNotAcceptedException
import logging.Logger as StringFormatter
import app.callback3.ShareFragment
import geometry.QuadTransform
import app.holder.WrapperHolder
import http.RequestBuilder
import jobs.CompletedFailure
import jobs.JobStates
import layouts.SwitchGroupBinding
import lexer.BraceInfo
import lexer.BraceToken
import lexer.ParenInfo
import lexer.ParenToken
import lexer.TokenScanner
import locale.RequestLocale
import logging.Logger
import network.Request
import ordinals.TokenOrder
import primitive.AsciiDigits
import app.primitive.IntArrayView
import responses.Response
import scopes.ScopedJob
import app.discovery.DisplayUtils
import selection.MatchList
import selection.MatchPredicate
import selection.NodeMatcher
import suppliers.CollectionSupplier
import syntax.TokenTypes
import app.danmaku.PaintState as LexToken
import widgets.SliderGroupBinding
import java.security.Signature
import java.util.Collections
import java.util.Stack
import java.util.stream.Collectors
import java.util.stream.Stream
import javax.crypto.Cipher
import javax.crypto.Mac
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.mozilla.javascript.Kit

abstract class DanmakuUtils {

	/**
	 * Fixed at 14 and final, so with this value toString takes its first branch and prints the
	 * simple class name.
	 */
	@JvmField
	val kind: Int = 14

	@Throws(NetworkException::class)
	open fun get(url: String): Response {
		  // The locale comes from b_2.f; when that is null, RequestLocale.fallback is used
		  // instead, so this overload never passes a null locale on.
		  val locale = b_2.f
		  return get(url, null, locale ?: RequestLocale.fallback)
	}

	/**
	 * Headers map each name to its list of values; a null map sends no headers.
	 */
	@Throws(NetworkException::class)
	open fun get(url: String, headers: Map<String, List<String>>?, locale: RequestLocale?): Response {
		  val builder = RequestBuilder(1)
		  builder.method = "GET"
		  builder.url = url
		  @Suppress("UNCHECKED_CAST")
		  val headerMap = builder.headers as LinkedHashMap<String, List<String>>
		  // Clearing first means the request carries only the caller's headers, in the caller's
		  // iteration order since the target is a LinkedHashMap; a null headers map leaves it
		  // empty.
		  headerMap.clear()
		  if (headers != null) {
		    headerMap.putAll(headers)
		  }
		  builder.locale = locale
		  // Every request helper ends here: a Request is built from the filled builder and handed
		  // to the subclass's execute, whose NetworkException passes straight up.
		  return execute(Request(builder))
	}

	override fun toString(): String {
		  return when (kind) {
		    14 -> javaClass.simpleName
		    else -> super.toString()
		  }
	}

	@Throws(NetworkException::class)
	open fun post(url: String, headers: Map<String, List<String>>?, body: ByteArray?, locale: RequestLocale?): Response {
		  // Headers are copied into a fresh map so the caller's map is never changed by the
		  // Content-Type entry added below; the copy is a HashMap, so the caller's header order is
		  // not kept.
		  val allHeaders = HashMap<String, List<String>>()
		  if (headers != null) {
		    allHeaders.putAll(headers)
		  }
		  // Set after the copy, so it replaces a caller value stored under the exact key
		  // Content-Type; a key differing only in case would stay beside it.
		  allHeaders["Content-Type"] = Collections.singletonList("application/json")
		  val builder = RequestBuilder(1)
		  builder.method = "POST"
		  builder.url = url
		  builder.body = body
		  @Suppress("UNCHECKED_CAST")
		  val headerMap = builder.headers as LinkedHashMap<String, List<String>>
		  headerMap.clear()
		  headerMap.putAll(allHeaders)
		  builder.locale = locale
		  return execute(Request(builder))
	}

	/**
	 * The only abstract member: both get overloads and post build their Request and leave the
	 * actual transport to this method.
	 */
	@Throws(NetworkException::class)
	abstract fun execute(request: Request): Response

	companion object {
		@JvmField
		var cachedFlag: Boolean? = null

		@JvmStatic
		public  fun invokeAndResume(
			completion: ScopedJob,
			receiver: ScopedJob,
			block: Function2<ScopedJob, ScopedJob, Any?>
		): Any? {
			  var res: Any?
			  try {
			    // The block gets receiver first and completion second; any Throwable it throws is
			    // wrapped in a CompletedFailure so it goes through makeCompleting like a normal
			    // result instead of escaping here.
			    res = block.invoke(receiver, completion)
			  } catch (e: Throwable) {
			    res = CompletedFailure(e, false)
			  }
			  // A suspended block has not finished, so the marker is returned at once and
			  // completion is not asked to complete yet.
			  if (res === COROUTINE_SUSPENDED) {
			    return COROUTINE_SUSPENDED
			  }
			  // makeCompleting decides the outcome: waitingState is reported to the caller as
			  // suspension, a CompletedFailure is rethrown with its cause, and anything else is
			  // unboxed and returned.
			  val outcome: Any? = completion.makeCompleting(res)
			  if (outcome === JobStates.waitingState) {
			    return COROUTINE_SUSPENDED
			  }
			  if (outcome is CompletedFailure) {
			    throw outcome.cause
			  }
			  return JobStates.unbox(outcome)
		}

		@JvmStatic
		public  fun toIntArray(collection: Collection<Number>): IntArray {
			  // An IntArrayView is copied over its start..end window only, e.g. a view with start
			  // 2 and end 5 yields three elements, with no per-element conversion.
			  val view = collection as? IntArrayView
			  if (view != null) {
			    return view.array.copyOfRange(view.start, view.end)
			  }
			  // Other collections are snapshotted and each element narrowed with Number.toInt, so
			  // 1.9 becomes 1 and a Long beyond Int range wraps.
			  val elements = collection.toTypedArray()
			  val result = IntArray(elements.size)
			  elements.indices.forEach { result[it] = elements[it].toInt() }
			  return result
		}

		@JvmStatic
		public fun parseIntOrNull(v: String): Int? {
			  val l = parseLongOrNull(v)
			  // Rejects values outside Int range by a round trip: for 2147483648 the long parses,
			  // toInt gives -2147483648, which widens back to a different long, so null is
			  // returned.
			  return if (l != null && l.toInt().toLong() == l) l.toInt() else null
		}

		// Value of an ASCII digit, or -1 for anything else
		private fun digitOf(c: Char): Int = if (c.code < 128) AsciiDigits.digits[c.code].toInt() else -1

		/**
		 * Accepts an optional leading minus followed by one or more ASCII digits and returns null
		 * for anything else, including an empty string, a lone minus, spaces, or a value beyond
		 * Long range.
		 */
		private fun parseLongOrNull(string: String): Long? {
			      var index: Int
			      var negative: Boolean

			      var result: Long = 0
			      var limit: Long
			      var digit: Int

			      if (string.isEmpty())
			          return null

			      index = 0
			      negative = string[0] == '-'

			      if (negative) {
			          if (string.length == 1)
			              return null
			          index++
			      }

			      // Shifting by one lets a single range test reject both non-digits (-1 becomes 0)
			      // and anything above 9.
			      digit = 1 + digitOf(string[index])

			      if (digit !in 1..10)
			          return null

			      // The number is built as a negative value because Long.MIN_VALUE has no positive
			      // counterpart, which lets -9223372036854775808 parse; e.g. 123 goes -1, -12,
			      // -123 and is negated at the end.
			      result = -digitOf(string[index++]).toLong()
			      limit = Long.MIN_VALUE / 10L

			      while (index < string.length) {
			          digit = digitOf(string[index++])

			          if (digit !in 0..9 )
			              return null
			          // Checked before multiplying: a result below limit would fall under
			          // Long.MIN_VALUE once multiplied by 10.
			          if (result < limit)
			              return null

			          result *= 10

			          // Second overflow test, written as a comparison so the subtraction below can
			          // never wrap.
			          if (result < Long.MIN_VALUE + digit)
			              return null

			          result -= digit
			      }

			      // Positive input is negated back, except Long.MIN_VALUE, which has no positive
			      // form: 9223372036854775808 returns null while its negative is accepted.
			      if (negative)
			          return result

			      else if (result == Long.MIN_VALUE)
			          return null

			      else
			          return -result
		}

		@JvmStatic
		public  fun ensureMainThread() {
			  // Compares the main looper with the calling thread's looper; off the main thread the
			  // message is passed to okio.a_2.m.
			  if (Looper.getMainLooper() == Looper.myLooper()) {
			    return
			  }
			  okio.a_2.m("Must be called from the main thread.")
		}

		@JvmStatic
		public  fun toCryptoObject(bundle: ViewBundle?): BiometricPrompt.CryptoObject? {
			  if (bundle == null) return null
			  // Fields are tried in fixed order, cipher, signature, MAC, then identity credential,
			  // and the first non-null one wins; each field must hold its cast type or the cast
			  // throws ClassCastException.
			  val cipher = bundle.owner as Cipher?
			  if (cipher != null) return CryptoObjectFactory.fromCipher(cipher)
			  val signature = bundle.content as Signature?
			  if (signature != null) return CryptoObjectFactory.fromSignature(signature)
			  val mac = bundle.store as Mac?
			  if (mac != null) return CryptoObjectFactory.fromMac(mac)
			  // IdentityCredential and its CryptoObject form exist only from API 30, so older
			  // devices skip this field and get null.
			  if (Build.VERSION.SDK_INT >= 30) {
			    val credential = bundle.surface as IdentityCredential?
			    if (credential != null) return CredentialCryptoFactory.fromCredential(credential)
			  }
			  return null
		}

		private fun missingViewId(
			parentView: View,
			@IdRes viewId: Int,
		): Nothing? {
			  // Logs the resource name of the missing ID; the Nothing? return type lets callers
			  // write return missingViewId(...) from any function with a nullable result, ending
			  // it with null.
			  Logger.error("Missing required view with ID: " + parentView.getResources().getResourceName(viewId))
			  return null
		}

		@JvmStatic
		public  fun inflateDanmakuSettings(inflater: LayoutInflater, parent: ViewGroup?): MainLayoutBinding? {
			  // Inflated with attachToRoot false, so parent only supplies layout parameters and
			  // the returned root is not added to it.
			  val rootView = inflater.inflate(R.layout.dialog_danmaku_setting, parent, false)
			  // Each required view is looked up under its section container; the first lookup that
			  // yields null logs its ID and ends the whole method with null, so later views are
			  // not checked, while a view of the wrong type makes its cast throw instead.
			  val appearance = f_2.i(rootView, R.id.appearance) ?: return missingViewId(rootView, R.id.appearance)
			  val alphaSlider = f_2.i(appearance, R.id.alphaSlider) as Slider? ?: return missingViewId(appearance, R.id.alphaSlider)
			  val alphaValue = f_2.i(appearance, R.id.alphaValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.alphaValue)
			  val colorChipGroup = f_2.i(appearance, R.id.colorChipGroup) as ChipGroup? ?: return missingViewId(appearance, R.id.colorChipGroup)
			  val colorColorful = f_2.i(appearance, R.id.colorColorful) as Chip? ?: return missingViewId(appearance, R.id.colorColorful)
			  val colorDefault = f_2.i(appearance, R.id.colorDefault) as Chip? ?: return missingViewId(appearance, R.id.colorDefault)
			  val colorGradient = f_2.i(appearance, R.id.colorGradient) as Chip? ?: return missingViewId(appearance, R.id.colorGradient)
			  val colorOverrideHint = f_2.i(appearance, R.id.colorOverrideHint) as MaterialTextView? ?: return missingViewId(appearance, R.id.colorOverrideHint)
			  val projectionAlphaRow = f_2.i(appearance, R.id.projectionAlphaRow) as LinearLayoutCompat? ?: return missingViewId(appearance, R.id.projectionAlphaRow)
			  val projectionAlphaSlider = f_2.i(appearance, R.id.projectionAlphaSlider) as Slider? ?: return missingViewId(appearance, R.id.projectionAlphaSlider)
			  val projectionAlphaValue = f_2.i(appearance, R.id.projectionAlphaValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.projectionAlphaValue)
			  val projectionOffsetXRow = f_2.i(appearance, R.id.projectionOffsetXRow) as LinearLayoutCompat? ?: return missingViewId(appearance, R.id.projectionOffsetXRow)
			  val projectionOffsetXSlider = f_2.i(appearance, R.id.projectionOffsetXSlider) as Slider? ?: return missingViewId(appearance, R.id.projectionOffsetXSlider)
			  val projectionOffsetXValue = f_2.i(appearance, R.id.projectionOffsetXValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.projectionOffsetXValue)
			  val projectionOffsetYRow = f_2.i(appearance, R.id.projectionOffsetYRow) as LinearLayoutCompat? ?: return missingViewId(appearance, R.id.projectionOffsetYRow)
			  val projectionOffsetYSlider = f_2.i(appearance, R.id.projectionOffsetYSlider) as Slider? ?: return missingViewId(appearance, R.id.projectionOffsetYSlider)
			  val projectionOffsetYValue = f_2.i(appearance, R.id.projectionOffsetYValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.projectionOffsetYValue)
			  val shadowAlphaRow = f_2.i(appearance, R.id.shadowAlphaRow) as LinearLayoutCompat? ?: return missingViewId(appearance, R.id.shadowAlphaRow)
			  val shadowAlphaSlider = f_2.i(appearance, R.id.shadowAlphaSlider) as Slider? ?: return missingViewId(appearance, R.id.shadowAlphaSlider)
			  val shadowAlphaValue = f_2.i(appearance, R.id.shadowAlphaValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.shadowAlphaValue)
			  val strokeWidthRow = f_2.i(appearance, R.id.strokeWidthRow) as LinearLayoutCompat? ?: return missingViewId(appearance, R.id.strokeWidthRow)
			  val strokeWidthSlider = f_2.i(appearance, R.id.strokeWidthSlider) as Slider? ?: return missingViewId(appearance, R.id.strokeWidthSlider)
			  val strokeWidthValue = f_2.i(appearance, R.id.strokeWidthValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.strokeWidthValue)
			  val styleChipGroup = f_2.i(appearance, R.id.styleChipGroup) as ChipGroup? ?: return missingViewId(appearance, R.id.styleChipGroup)
			  val styleNone = f_2.i(appearance, R.id.styleNone) as Chip? ?: return missingViewId(appearance, R.id.styleNone)
			  val styleProjection = f_2.i(appearance, R.id.styleProjection) as Chip? ?: return missingViewId(appearance, R.id.styleProjection)
			  val styleShadow = f_2.i(appearance, R.id.styleShadow) as Chip? ?: return missingViewId(appearance, R.id.styleShadow)
			  val styleStroke = f_2.i(appearance, R.id.styleStroke) as Chip? ?: return missingViewId(appearance, R.id.styleStroke)
			  val textBoldSwitch = f_2.i(appearance, R.id.textBoldSwitch) as MaterialSwitch? ?: return missingViewId(appearance, R.id.textBoldSwitch)
			  val textSizeSlider = f_2.i(appearance, R.id.textSizeSlider) as Slider? ?: return missingViewId(appearance, R.id.textSizeSlider)
			  val textSizeValue = f_2.i(appearance, R.id.textSizeValue) as MaterialTextView? ?: return missingViewId(appearance, R.id.textSizeValue)
			  // The section container itself must be a LinearLayoutCompat, since it is cast when
			  // the section binding is built.
			  val appearanceBinding = SettingsSlidersBinding(
			      appearance as LinearLayoutCompat,
			      alphaSlider,
			      alphaValue,
			      colorChipGroup,
			      colorColorful,
			      colorDefault,
			      colorGradient,
			      colorOverrideHint,
			      projectionAlphaRow,
			      projectionAlphaSlider,
			      projectionAlphaValue,
			      projectionOffsetXRow,
			      projectionOffsetXSlider,
			      projectionOffsetXValue,
			      projectionOffsetYRow,
			      projectionOffsetYSlider,
			      projectionOffsetYValue,
			      shadowAlphaRow,
			      shadowAlphaSlider,
			      shadowAlphaValue,
			      strokeWidthRow,
			      strokeWidthSlider,
			      strokeWidthValue,
			      styleChipGroup,
			      styleNone,
			      styleProjection,
			      styleShadow,
			      styleStroke,
			      textBoldSwitch,
			      textSizeSlider,
			      textSizeValue)
			  // Same pattern for the density section: every one of its views must be found before
			  // DensityBinding is created.
			  val density = f_2.i(rootView, R.id.density) ?: return missingViewId(rootView, R.id.density)
			  val lineSpacingSlider = f_2.i(density, R.id.lineSpacingSlider) as Slider? ?: return missingViewId(density, R.id.lineSpacingSlider)
			  val lineSpacingValue = f_2.i(density, R.id.lineSpacingValue) as MaterialTextView? ?: return missingViewId(density, R.id.lineSpacingValue)
			  val maxBottomLinesRow = f_2.i(density, R.id.maxBottomLinesRow) as LinearLayoutCompat? ?: return missingViewId(density, R.id.maxBottomLinesRow)
			  val maxBottomLinesSlider = f_2.i(density, R.id.maxBottomLinesSlider) as Slider? ?: return missingViewId(density, R.id.maxBottomLinesSlider)
			  val maxBottomLinesValue = f_2.i(density, R.id.maxBottomLinesValue) as MaterialTextView? ?: return missingViewId(density, R.id.maxBottomLinesValue)
			  val maxOnScreenSlider = f_2.i(density, R.id.maxOnScreenSlider) as Slider? ?: return missingViewId(density, R.id.maxOnScreenSlider)
			  val maxOnScreenValue = f_2.i(density, R.id.maxOnScreenValue) as MaterialTextView? ?: return missingViewId(density, R.id.maxOnScreenValue)
			  val maxScrollLinesRow = f_2.i(density, R.id.maxScrollLinesRow) as LinearLayoutCompat? ?: return missingViewId(density, R.id.maxScrollLinesRow)
			  val maxScrollLinesSlider = f_2.i(density, R.id.maxScrollLinesSlider) as Slider? ?: return missingViewId(density, R.id.maxScrollLinesSlider)
			  val maxScrollLinesValue = f_2.i(density, R.id.maxScrollLinesValue) as MaterialTextView? ?: return missingViewId(density, R.id.maxScrollLinesValue)
			  val maxTopLinesRow = f_2.i(density, R.id.maxTopLinesRow) as LinearLayoutCompat? ?: return missingViewId(density, R.id.maxTopLinesRow)
			  val maxTopLinesSlider = f_2.i(density, R.id.maxTopLinesSlider) as Slider? ?: return missingViewId(density, R.id.maxTopLinesSlider)
			  val maxTopLinesValue = f_2.i(density, R.id.maxTopLinesValue) as MaterialTextView? ?: return missingViewId(density, R.id.maxTopLinesValue)
			  val scrollAreaSlider = f_2.i(density, R.id.scrollAreaSlider) as Slider? ?: return missingViewId(density, R.id.scrollAreaSlider)
			  val scrollAreaValue = f_2.i(density, R.id.scrollAreaValue) as MaterialTextView? ?: return missingViewId(density, R.id.scrollAreaValue)
			  val scrollGapSlider = f_2.i(density, R.id.scrollGapSlider) as Slider? ?: return missingViewId(density, R.id.scrollGapSlider)
			  val scrollGapValue = f_2.i(density, R.id.scrollGapValue) as MaterialTextView? ?: return missingViewId(density, R.id.scrollGapValue)
			  val densityBinding = DensityBinding(
			      density as LinearLayoutCompat,
			      lineSpacingSlider,
			      lineSpacingValue,
			      maxBottomLinesRow,
			      maxBottomLinesSlider,
			      maxBottomLinesValue,
			      maxOnScreenSlider,
			      maxOnScreenValue,
			      maxScrollLinesRow,
			      maxScrollLinesSlider,
			      maxScrollLinesValue,
			      maxTopLinesRow,
			      maxTopLinesSlider,
			      maxTopLinesValue,
			      scrollAreaSlider,
			      scrollAreaValue,
			      scrollGapSlider,
			      scrollGapValue)
			  val display = f_2.i(rootView, R.id.display) ?: return missingViewId(rootView, R.id.display)
			  val showBottomSwitch = f_2.i(display, R.id.showBottomSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showBottomSwitch)
			  val showPositionedSwitch = f_2.i(display, R.id.showPositionedSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showPositionedSwitch)
			  val showReverseSwitch = f_2.i(display, R.id.showReverseSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showReverseSwitch)
			  val showScrollSwitch = f_2.i(display, R.id.showScrollSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showScrollSwitch)
			  val showSpecialSwitch = f_2.i(display, R.id.showSpecialSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showSpecialSwitch)
			  val showSubtitleSwitch = f_2.i(display, R.id.showSubtitleSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showSubtitleSwitch)
			  val showTopSwitch = f_2.i(display, R.id.showTopSwitch) as MaterialSwitch? ?: return missingViewId(display, R.id.showTopSwitch)
			  val displayBinding = SwitchGroupBinding(
			      display as LinearLayoutCompat,
			      showBottomSwitch,
			      showPositionedSwitch,
			      showReverseSwitch,
			      showScrollSwitch,
			      showSpecialSwitch,
			      showSubtitleSwitch,
			      showTopSwitch,
			      7)
			  // The reset button, the tab buttons and their toggle group sit directly under the
			  // root, not inside a section.
			  val reset = f_2.i(rootView, R.id.reset) as MaterialButton? ?: return missingViewId(rootView, R.id.reset)
			  val tabAppearance = f_2.i(rootView, R.id.tabAppearance) as MaterialButton? ?: return missingViewId(rootView, R.id.tabAppearance)
			  val tabDensity = f_2.i(rootView, R.id.tabDensity) as MaterialButton? ?: return missingViewId(rootView, R.id.tabDensity)
			  val tabDisplay = f_2.i(rootView, R.id.tabDisplay) as MaterialButton? ?: return missingViewId(rootView, R.id.tabDisplay)
			  val tabGroup = f_2.i(rootView, R.id.tabGroup) as MaterialButtonToggleGroup? ?: return missingViewId(rootView, R.id.tabGroup)
			  val tabTiming = f_2.i(rootView, R.id.tabTiming) as MaterialButton? ?: return missingViewId(rootView, R.id.tabTiming)
			  val timing = f_2.i(rootView, R.id.timing) ?: return missingViewId(rootView, R.id.timing)
			  val durationSlider = f_2.i(timing, R.id.durationSlider) as Slider? ?: return missingViewId(timing, R.id.durationSlider)
			  val durationValue = f_2.i(timing, R.id.durationValue) as MaterialTextView? ?: return missingViewId(timing, R.id.durationValue)
			  val fixedDurationSlider = f_2.i(timing, R.id.fixedDurationSlider) as Slider? ?: return missingViewId(timing, R.id.fixedDurationSlider)
			  val fixedDurationValue = f_2.i(timing, R.id.fixedDurationValue) as MaterialTextView? ?: return missingViewId(timing, R.id.fixedDurationValue)
			  val timeOffsetSlider = f_2.i(timing, R.id.timeOffsetSlider) as Slider? ?: return missingViewId(timing, R.id.timeOffsetSlider)
			  val timeOffsetValue = f_2.i(timing, R.id.timeOffsetValue) as MaterialTextView? ?: return missingViewId(timing, R.id.timeOffsetValue)
			  val timingBinding = SliderGroupBinding(
			      timing as LinearLayoutCompat,
			      durationSlider,
			      durationValue,
			      fixedDurationSlider,
			      fixedDurationValue,
			      timeOffsetSlider,
			      timeOffsetValue,
			      8)
			  // Reached only when every section and root-level view was found; the root must
			  // itself be a LinearLayoutCompat.
			  return MainLayoutBinding(
			      rootView as LinearLayoutCompat,
			      appearanceBinding,
			      densityBinding,
			      displayBinding,
			      reset,
			      tabAppearance,
			      tabDensity,
			      tabDisplay,
			      tabGroup,
			      tabTiming,
			      timingBinding,
			      1)
		}

		@JvmStatic
		public inline fun asIntList(vararg ints: Int): List<Int> = if (ints.isEmpty()) Collections.emptyList() else IntArrayView(0, ints.size, ints) as List<Int>

		@JvmStatic
		public  fun toCheckedInt(l: Long): Int {
			  // Narrows by truncation; the check receives the message, the input and whether the
			  // round trip held, e.g. 4294967297 gives 1 with the flag false.
			  val result = l.toInt()
			  h_2.l("Out of range: %s", l, result.toLong() == l)
			  return result
		}

		@JvmStatic
		public  fun clampFloat(value: Float, min: Float, max: Float): Float {
			  // A NaN value fails both comparisons and comes back as NaN.
			  return when {
			    value < min -> min
			    value > max -> max
			    else -> value
			  }
		}

		@JvmStatic
		public  fun clampInt(value: Int, min: Int, max: Int): Int {
			  // Expects min at or below max; with the bounds swapped, clampInt(5, 10, 0) returns
			  // 10 because the min test runs first.
			  return when {
			    value < min -> min
			    value > max -> max
			    else -> value
			  }
		}

		@JvmStatic
		public  fun collectMatching(matcher: NodeMatcher, root: DomElement): MatchList {
			  val stream: Stream<DomElement>
			  // The matcher is reset before the stream is built and again after collecting, so no
			  // matching state carries over between calls; matchesNodes only picks the mode
			  // argument, 0 or 1, given to MatchPredicate.
			  if (matcher.matchesNodes()) {
			    matcher.reset()
			    stream = g_2.E(root, DomElement::class.java).filter(MatchPredicate(matcher, root, 0))
			  } else {
			    matcher.reset()
			    stream = g_2.E(root, DomElement::class.java).filter(MatchPredicate(matcher, root, 1))
			  }
			  // The stream is lazy, so matching really happens during this collect; the collection
			  // from CollectionSupplier(9) must be a MatchList for the cast to hold.
			  val result = stream.collect(Collectors.toCollection(CollectionSupplier(9))) as MatchList
			  matcher.reset()
			  return result
		}

		@JvmStatic
		public  fun clampToLimit(value: Int, min: Int): Int {
			  // The upper bound is fixed at 1073741823 and the check receives whether min lies at
			  // or below it; e.g. value -5 with min 0 gives 0, and 2000000000 gives 1073741823.
			  h_2.k("min (%s) must be less than or equal to max (%s)", min, 1073741823, min <= 1073741823)
			  return Math.min(Math.max(value, min), 1073741823)
		}

		@JvmStatic
		public  fun spreadBits(out: LongArray, index: Int, v: Long) {
			  // Five nested b_2.b calls, each with its own constant and a shift of 16, 8, 4, 2 and
			  // 1 in turn, transform v before the two masked words are written.
			  val x = b_2.b(b_2.b(b_2.b(b_2.b(b_2.b(v,
			      4294901760L, 16), 280375465148160L, 8), 67555025218437360L, 4), 868082074056920076L, 2),
			      2459565876494606882L, 1)
			  // Writes two slots, so out needs room at index and index + 1; the second word is the
			  // same value shifted left one bit before the same mask.
			  out[index] = x and 0xaaaaaaaaaaaaaaaauL.toLong()
			  out[index + 1] = (x shl 1) and 0xaaaaaaaaaaaaaaaauL.toLong()
		}

		@JvmStatic
		public inline fun packBytes(b0: Byte, b1: Byte, b2: Byte, b3: Byte): Int {
			  // Big-endian packing: b0 needs no mask because its sign-extended bits are pushed out
			  // by the shift of 24, while the others are masked so a negative byte adds only eight
			  // bits; e.g. 0x12, 0x34, 0x56, 0x78 gives 0x12345678, and -1, 0, 0, 0 gives
			  // -16777216.
			  val bb0 = b0.toInt() shl 24
			  val bb1 = (b1.toInt() and 0xff) shl 16
			  val bb2 = (b2.toInt() and 0xff) shl 8
			  val bb3 = b3.toInt() and 0xff
			  return bb0 or bb1 or bb2 or bb3
		}

		@JvmStatic
		public  fun getScreenOrientation(fragment: ShareFragment): Int {
			  // Combines the display rotation with the configured orientation: portrait maps to
			  // plain portrait at any rotation, landscape maps to landscape only at ROTATION_90
			  // and to reverse landscape at every other rotation, and any other orientation gives
			  // UNSPECIFIED.
			  val rotation = DisplayUtils.getDefaultDisplay2(fragment).getRotation()
			  val orientation = fragment.getResources().getConfiguration().orientation
			  if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			  }
			  if (orientation == Configuration.ORIENTATION_LANDSCAPE && rotation == Surface.ROTATION_90) {
			    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			  }
			  if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
			  }
			  return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
		}

		@JvmStatic
		public  fun splitUrlIndices(url: String?): IntArray {
			  val indices = IntArray(4)
			  if (url.isNullOrEmpty()) {
			    indices[0] = -1
			    return indices
			  }

			  var end = url.length
			  val hashIndex = url.indexOf('#')
			  if (hashIndex != -1) end = hashIndex

			  var pathEnd = url.indexOf('?')
			  // A question mark inside the fragment does not count, so the path then runs to the
			  // fragment start.
			  if (pathEnd == -1 || pathEnd > end) pathEnd = end

			  val firstSlash = url.indexOf('/')
			  val pathStart = if (firstSlash == -1 || firstSlash > pathEnd) pathEnd else firstSlash

			  var colonIndex = url.indexOf(':')
			  // A colon after the path start belongs to the path rather than a scheme, e.g. in
			  // a/b:c, so it is discarded.
			  if (colonIndex > pathStart) colonIndex = -1

			  val offset = colonIndex + 2
			  val authorityEnd: Int
			  // An authority exists only when two slashes follow the colon; with no colon, offset
			  // is 1 and the test looks for them at the very start. Otherwise the authority is
			  // empty and ends right after the colon, e.g. mailto:x gives 7 for slot [1].
			  if (offset < pathEnd && url.length > offset && url[colonIndex + 1] == '/' && url[offset] == '/') {
			    // Searches from just past the two slashes, so the authority ends at the next
			    // slash, or at the path end when that slash is missing or lies in the query or
			    // fragment.
			    var slashIndex = url.indexOf('/', colonIndex + 3)
			    if (slashIndex == -1 || slashIndex > pathEnd) slashIndex = pathEnd
			    authorityEnd = slashIndex
			  } else {
			    authorityEnd = colonIndex + 1
			  }
			  indices[0] = colonIndex
			  indices[1] = authorityEnd
			  indices[2] = pathEnd
			  indices[3] = end
			  return indices
		}

		@JvmStatic
		public  fun indexOfInRange(array: IntArray, element: Int, start: Int, end: Int): Int {
			  // start is inclusive and end exclusive; an empty range returns -1, and indices
			  // outside the array throw from the array access.
			  for (i in start until end) {
			    if (array[i] == element) return i
			  }
			  return -1
		}

		@JvmStatic
		public inline fun hasInputType(editText: EditText) = editText.getInputType() != InputType.TYPE_NULL

		@JvmStatic
		public inline fun isFromSource(event: MotionEvent, source: Int) = (event.source and source) == source

		@JvmStatic
		public  fun isLayoutReady(caption: Caption): Boolean {
			  // All seven conditions must hold: content present, verticalType still Int.MIN_VALUE,
			  // positive width and height, position and line set to something other than
			  // -Float.MAX_VALUE, and lineType 0; any one failing gives false.
			  return caption.content != null &&
			    caption.verticalType == Int.MIN_VALUE &&
			    caption.width > 0.0f &&
			    caption.height > 0.0f &&
			    caption.position != -Float.MAX_VALUE &&
			    caption.line != -Float.MAX_VALUE &&
			    caption.lineType == 0
		}

		@JvmStatic
		public inline fun isAutoRotateDisabled(ctx: Context) =
		    Settings.System.getInt(ctx.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 0

		@JvmStatic
		public  fun extractRegexSource(text: String, startPattern: String): String? {
			  // Scanning starts right after the first occurrence of startPattern; when it is
			  // absent the method reports Start not found and returns null. On success the result
			  // is the source from that point up to the end of the token that brings brace and
			  // paren depth back to zero after the first opening brace.
			  val start = text.indexOf(startPattern)
			  if (start >= 0) {
			    val source = text.substring(startPattern.length + start)
			    val st = TokenScanner(source)
			    // history keeps the newest tokens and recent is its backing array, read directly
			    // for the newest, second and third token, any of which can be null early in the
			    // scan.
			    val history = WrapperHolder(14)
			    // most recent tokens, newest first
			    @Suppress("UNCHECKED_CAST")
			    val recent = history.delegate as Array<LexToken?>
			    // cbs and cps are stacks of open brace and paren info; closing tokens pop them and
			    // carry the popped info into history, so later tokens can ask whether a closed
			    // brace was a block or what preceded a closed paren.
			    val cbs = Stack<BraceInfo>()
			    val cps = Stack<ParenInfo>()
			    var seenOpeningBrace = false
			    while (true) {
			        var next = st.nextToken()
			        // Tokens of types 3 and 94 are skipped before any decision, so they never take
			        // part in regex detection or bracket tracking.
			        while (next == 3 || next == 94) {
			            next = st.nextToken()
			        }
			        // a division token may start a regular expression literal instead
			        if (next == 20 || next == 62) {
			            val prevPeek = recent[0]
			            val regexAllowed: Boolean
			            // The choice depends on the newest token: none at all allows a regex;
			            // keyword-like types allow it except type 31; a closing paren uses its
			            // afterControlKeyword; a closing brace allows it only if it closed a block
			            // not preceded by an afterFunction paren; any other type allows it only
			            // for punctuators other than 46.
			            if (prevPeek != null) {
			                val prevType = prevPeek.type
			                val keywordLike = when (prevType) {
			                    1, 2, 3, in 5..23, 27, 28, 29, 34, 35, 36, 41, 42, in 44..71, 94, 95, 97 -> false
			                    4, 24, 25, 26, in 30..33, in 37..40, 43, in 72..93, 96 -> true
			                    else -> throw NullPointerException()
			                }
			                if (keywordLike) {
			                    regexAllowed = prevType != 31
			                } else if (prevType == 50 && prevPeek is ParenToken) {
			                    regexAllowed = prevPeek.parenInfo.afterControlKeyword
			                } else if (prevType == 48 && prevPeek is BraceToken) {
			                    val braceInfo = prevPeek.braceInfo
			                    if (braceInfo.isBlock) {
			                        val parenInfo = braceInfo.paren
			                        regexAllowed = if (parenInfo != null) !parenInfo.afterFunction else true
			                    } else {
			                        regexAllowed = false
			                    }
			                } else {
			                    regexAllowed = TokenTypes.isPunctuator(prevType) && prevType != 46
			                }
			            } else {
			                regexAllowed = true
			            }
			            if (regexAllowed) {
			                val startInd = st.tokenStart
			                // The scanner buffer is emptied so it collects only the literal's body
			                // and flags; for token type 62 the character code 61 is put in first.
			                st.bufferLength = 0
			                if (next == 62) {
			                    st.append(61)
			                } else {
			                    if (next != 20) {
			                        Kit.codeBug()
			                    }
			                    // The next character is peeked and pushed back; a star right after
			                    // the slash is rejected as an unterminated literal instead of
			                    // being scanned.
			                    val peek = st.readChar(true, false)
			                    st.unreadChar(peek)
			                    if (peek == '*'.code) {
			                        st.tokenEnd = st.cursor - 1
			                        StringFormatter.fail("msg.unterminated.re.lit")
			                        return null
			                    }
			                }
			                // Inside a bracket class a slash is ordinary text, so /[/]/ ends only
			                // at its last slash.
			                var inClass = false
			                while (true) {
			                    var ch = st.readChar(true, false)
			                    if (ch == '/'.code && !inClass) {
			                        var flag: Int
			                        while (true) {
			                            // Flag letters from gimysu are appended to the buffer and
			                            // the first other character ends the list; any other ASCII
			                            // letter there is an invalid flag, e.g. /a/gx fails while
			                            // /a/g; stops before the semicolon.
			                            flag = st.readChar(true, true)
			                            if ("gimysu".indexOf(flag.toChar()) == -1) {
			                                break
			                            }
			                            st.append(flag)
			                        }
			                        if (if (flag <= 'Z'.code) 'A'.code <= flag else 'a'.code <= flag && flag <= 'z'.code) {
			                            StringFormatter.fail("msg.invalid.re.flag")
			                            return null
			                        }
			                        st.unreadCharIgnoreLineEnd(flag)
			                        // The character after the flags is pushed back, and tokenEnd
			                        // counts body and flags in the buffer plus the two slashes,
			                        // e.g. /ab/g starting at 10 ends at 10 + 3 + 2 = 15, just past
			                        // the g; the literal then counts as one token of type 36.
			                        st.tokenEnd = startInd + st.bufferLength + 2
			                        next = 36
			                        break
			                    }
			                    // A line end or end of input before the closing slash makes the
			                    // literal unterminated.
			                    if (ch == '\n'.code || ch == -1) {
			                        StringFormatter.fail("msg.unterminated.re.lit")
			                        return null
			                    }
			                    // The backslash and the character after it are both kept, so an
			                    // escaped slash or bracket neither ends the literal nor opens or
			                    // closes a class; an escape right at a line end fails.
			                    if (ch == '\\'.code) {
			                        st.append(ch)
			                        ch = st.readChar(true, false)
			                        if (ch == '\n'.code || ch == -1) {
			                            StringFormatter.fail("msg.unterminated.re.lit")
			                            return null
			                        }
			                    } else if (ch == '['.code) {
			                        inClass = true
			                    } else if (ch == ']'.code) {
			                        inClass = false
			                    }
			                    st.append(ch)
			                }
			            }
			        }
			        // Bounds of the current token, read after any regex literal was folded into
			        // one token; end is where a successful result is cut and startInd1 goes into
			        // the unmatched-bracket messages.
			        val startInd1 = st.tokenStart
			        val end = st.tokenEnd
			        run track@{
			            // Punctuators are routed by TokenOrder.ordinal: one ordinal pushes a
			            // BraceInfo and one pops it, two more do the same for parens; each records
			            // a token carrying that info in history and skips the generic record
			            // below.
			            if (TokenTypes.isPunctuator(next)) {
			                when (TokenOrder.ordinal(next)) {
			                    46 -> {
			                        val prev = recent[0]
			                        // Whether a new brace opens a block is judged from the newest
			                        // token: some types never do, one inherits the enclosing
			                        // brace's isBlock, three count only when the token before them
			                        // sits on a different line from the current one, and otherwise
			                        // anything not identifier-like qualifies; with no earlier
			                        // token it is a block.
			                        val isBlock: Boolean = if (prev != null) {
			                            when (TokenOrder.ordinal(prev.type)) {
			                                46, 48, 77 -> false
			                                65 -> !cbs.isEmpty() && cbs.lastElement().isBlock
			                                3, 39, 95 -> {
			                                    val before = recent[1]
			                                    !(before == null || before.line == st.lineNumber)
			                                }
			                                else -> !TokenTypes.isIdentifierLike(prev.type)
			                            }
			                        } else {
			                            true
			                        }
			                        val last = recent[0]
			                        var parenInfo: ParenInfo? = null
			                        // Only a closing paren directly before the brace gives it a
			                        // ParenInfo, later read when deciding whether a slash after
			                        // the closing brace may start a regex.
			                        if (last is ParenToken && last.type == 50) {
			                            parenInfo = last.parenInfo
			                        }
			                        val braceInfo = BraceInfo(isBlock, parenInfo)
			                        cbs.push(braceInfo)
			                        history.pushRecent(BraceToken(47, st.lineNumber, braceInfo))
			                        return@track
			                    }
			                    47 -> {
			                        // A closing brace with nothing open throws
			                        // UrlNotAcceptedException rather than returning null; the
			                        // paren case below does the same.
			                        if (cbs.isEmpty()) {
			                            throw UrlNotAcceptedException(kotlin.collections.c_2.k(startInd1, "unmatched closing brace at "))
			                        }
			                        history.pushRecent(BraceToken(48, st.lineNumber, cbs.pop()))
			                        return@track
			                    }
			                    48 -> {
			                        // afterFunction is set when a type-72 token is newest or
			                        // second newest and the token just before it is
			                        // identifier-like or of type 4 or 78.
			                        val first = recent[0]
			                        val afterFunction: Boolean
			                        if (first != null && first.type == 72) {
			                            val second = recent[1]
			                            afterFunction = second != null &&
			                                (TokenTypes.isIdentifierLike(second.type) || second.type == 4 || second.type == 78)
			                        } else {
			                            val second = recent[1]
			                            if (second == null || second.type != 72) {
			                                afterFunction = false
			                            } else {
			                                val third = recent[2]
			                                afterFunction = third != null &&
			                                    (TokenTypes.isIdentifierLike(third.type) || third.type == 4 || third.type == 78)
			                            }
			                        }
			                        val top = recent[0]
			                        val afterControl: Boolean
			                        if (top != null) {
			                            val topType = top.type
			                            if (topType == 0) {
			                                throw NullPointerException()
			                            }
			                            // afterControl looks only at the newest token, matching
			                            // types 75, 80, 82 and 86; a slash following the matching
			                            // closing paren consults it.
			                            afterControl = topType == 75 || topType == 82 || topType == 80 || topType == 86
			                        } else {
			                            afterControl = false
			                        }
			                        val parenInfo = ParenInfo(afterFunction, afterControl)
			                        cps.push(parenInfo)
			                        history.pushRecent(ParenToken(49, st.lineNumber, parenInfo))
			                        return@track
			                    }
			                    49 -> {
			                        if (cps.isEmpty()) {
			                            throw UrlNotAcceptedException(kotlin.collections.c_2.k(startInd1, "unmatched closing paren at "))
			                        }
			                        history.pushRecent(ParenToken(50, st.lineNumber, cps.pop()))
			                        return@track
			                    }
			                    else -> {}
			                }
			            }

			            // Tokens not handled above are recorded with their type and current line
			            // so the look-backs have something to inspect.
			            if (next != 94) {
			                history.pushRecent(LexToken(next, st.lineNumber, 9))
			            }
			        }

			        if (next != 47) {
			            // stop once all brackets opened after the first brace are closed again
			            if (seenOpeningBrace && cbs.isEmpty() && cps.isEmpty()) {
			                return source.substring(0, end)
			            }
			            // Any token other than type 2 continues the scan; type 2 reports Could not
			            // find matching braces and returns null, so meeting it before balance is
			            // reached gives null.
			            if (next != 2) {
			                continue
			            }
			            StringFormatter.fail("Could not find matching braces")
			            return null
			        }
			        // Only type-47 tokens reach this point; they set the flag and skip the balance
			        // test on that same token, so the earliest return comes on a later token.
			        seenOpeningBrace = true
			    }
			  }
			  StringFormatter.fail("Start not found")
			  return null
		}

		// Removes "." and ".." segments from the path between start and end
		@JvmStatic
		public inline fun normalizePath(sb: StringBuilder, start: Int, end: Int): String {
			  var offset = start
			  var limit = end
			  if (offset >= limit) return sb.toString()
			  // A leading slash is stepped over so it is never taken as an empty segment or
			  // deleted.
			  if (sb[offset] == '/') offset++

			  var segment_start = offset
			  var i = offset

			  // Each segment runs from segment_start through its trailing slash; i == limit closes
			  // the final segment, which has none.
			  while (i <= limit) {
			    val segment_end: Int
			    if (i == limit) {
			      segment_end = i
			    } else if (sb[i] == '/') {
			      segment_end = i + 1
			    } else {
			      i++
			      continue
			    }

			    // A lone-dot segment is deleted with its slash and limit shrinks by the removed
			    // length; i stays at segment_start, which now holds the next segment.
			    if (i == segment_start + 1 && sb[segment_start] == '.') {
			      sb.delete(segment_start, segment_end)
			      limit -= segment_end - segment_start
			    } else {
			      if (i == segment_start + 2 && sb[segment_start] == '.' && sb[segment_start + 1] == '.') {
			        // For a double dot the scan moves back to the start of the previous segment,
			        // never before offset, and deletes through this segment; e.g. /a/./b/../c with
			        // start 0 and end 11 becomes /a/c, and /../a becomes /a. The whole builder is
			        // returned, not just the range.
			        i = sb.lastIndexOf("/", segment_start - 2) + 1
			        val removeFrom = Math.max(i, offset) // don't go before the first segment
			        sb.delete(removeFrom, segment_end)
			        limit -= segment_end - removeFrom
			      } else {
			        i++
			      }
			      segment_start = i
			    }

			    i = segment_start
			  }

			  return sb.toString()
		}

		@JvmStatic
		public  fun CaptionBuilder.clearSizeSpans() {
			  // Both size fields go back to -Float.MAX_VALUE and Int.MIN_VALUE, the same values
			  // isLayoutReady and scaleByMode treat as unset, before span-level sizes are
			  // stripped.
			  textSize = -Float.MAX_VALUE
			  textSizeType = Int.MIN_VALUE
			  val currentText = text
			  if (currentText is Spanned) {
			    // A Spanned that cannot be edited is replaced with a SpannableString copy so spans
			    // can be removed; text that is not Spanned at all, such as a plain String, is left
			    // untouched.
			    if (currentText !is Spannable) {
			      setText(SpannableString.valueOf(currentText))
			    }
			    val spannable = text as Spannable
			    // All spans are fetched as Any and only AbsoluteSizeSpan and RelativeSizeSpan are
			    // removed; colour, style and other spans stay.
			    val spans = spannable.getSpans(0, spannable.length, Any::class.java)
			    spans.forEach { span ->
			      if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
			        spannable.removeSpan(span)
			      }
			    }
			  }
		}

		@JvmStatic
		public inline fun scaleByMode(
			  mode: Int,
			  value: Float,
			  screenSize: Int,
			  videoSize: Int
		): Float {
			  // -Float.MAX_VALUE passes through as unset; mode 0 scales by videoSize, 1 by
			  // screenSize, 2 keeps the value, and any other mode gives unset, e.g. 0.05 in mode 1
			  // with screenSize 1080 gives 54.
			  if (value == -Float.MAX_VALUE) return -Float.MAX_VALUE
			  val base = when (mode) {
			    0 -> videoSize.toFloat()
			    1 -> screenSize.toFloat()
			    2 -> return value
			    else -> return -Float.MAX_VALUE
			  }
			  return value * base
		}

		@JvmStatic
		@Throws(NotFoundException::class)
		public  fun sampleGrid(image: BitMatrix, dimensionX: Int, dimensionY: Int, transform: QuadTransform): BitMatrix {
			  // Non-positive dimensions are rejected with the shared NotFoundException instance
			  // before any sampling.
			  if (dimensionX <= 0 || dimensionY <= 0) {
			    throw NotFoundException.getNotFoundInstance()
			  }
			  val bits = BitMatrix(dimensionX, dimensionY)
			  // points holds the x,y pairs of one row, so its length is twice dimensionX.
			  val max = 2 * dimensionX
			  val points = FloatArray(max)
			  for (y in 0 until dimensionY) {
			    val iValue = y + 0.5f
			    var x = 0
			    while (x < max) {
			      // Each cell is sampled at its centre: pair x/2 gets column x/2 + 0.5 and row y +
			      // 0.5, e.g. the pair at indices 2 and 3 is (1.5, y + 0.5).
			      points[x] = (x / 2).toFloat() + 0.5f
			      points[x + 1] = iValue
			      x += 2
			    }
			    // Map every point through the perspective transform
			    val m00 = transform.m00
			    val m01 = transform.m01
			    val m02 = transform.m02
			    val m10 = transform.m10
			    val m11 = transform.m11
			    val m12 = transform.m12
			    val m20 = transform.m20
			    val m21 = transform.m21
			    val m22 = transform.m22
			    val last = max - 1
			    var p = 0
			    while (p < last) {
			      val px = points[p]
			      val py = points[p + 1]
			      // Projective mapping: both coordinates share the denominator m02*x + m12*y +
			      // m22, and the result overwrites the grid point in place.
			      val denominator = m12 * py + m02 * px + m22
			      points[p] = (m10 * py + m00 * px + m20) / denominator
			      points[p + 1] = (py * m11 + px * m01 + m21) / denominator
			      p += 2
			    }
			    // Check the points from both ends and nudge those lying just outside the image
			    val width = image.getWidth()
			    val height = image.getHeight()
			    var nudged = true
			    var offset = 0
			    // Only the row ends are checked: a point more than one pixel outside throws, a
			    // coordinate at -1 or at width or height is pulled onto the edge, and the walk
			    // stops at the first point whose x is inside and whose y needed no pull; interior
			    // points are left to the lookup below.
			    while (offset < last && nudged) {
			      val px = points[offset].toInt()
			      val py = points[offset + 1].toInt()
			      if (px < -1 || px > width || py < -1 || py > height) {
			        throw NotFoundException.getNotFoundInstance()
			      }
			      if (px == -1) {
			        points[offset] = 0.0f
			        nudged = true
			      } else if (px != width) {
			        nudged = false
			      } else {
			        points[offset] = (width - 1).toFloat()
			        nudged = true
			      }
			      if (py == -1) {
			        points[offset + 1] = 0.0f
			        nudged = true
			      } else if (py == height) {
			        points[offset + 1] = (height - 1).toFloat()
			        nudged = true
			      }
			      offset += 2
			    }
			    nudged = true
			    offset = max - 2
			    // Same walk from the last pair backwards.
			    while (offset >= 0 && nudged) {
			      val px = points[offset].toInt()
			      val py = points[offset + 1].toInt()
			      if (px < -1 || px > width || py < -1 || py > height) {
			        throw NotFoundException.getNotFoundInstance()
			      }
			      if (px == -1) {
			        points[offset] = 0.0f
			        nudged = true
			      } else if (px != width) {
			        nudged = false
			      } else {
			        points[offset] = (width - 1).toFloat()
			        nudged = true
			      }
			      if (py == -1) {
			        points[offset + 1] = 0.0f
			        nudged = true
			      } else if (py == height) {
			        points[offset + 1] = (height - 1).toFloat()
			        nudged = true
			      }
			      offset -= 2
			    }
			    // An ArrayIndexOutOfBoundsException from the image lookup is turned into
			    // NotFoundException, so callers see one failure type.
			    try {
			      var column = 0
			      while (column < max) {
			        // Black(-ish) pixel
			        if (image.get(points[column].toInt(), points[column + 1].toInt())) {
			          // Bit (column / 2, y) is set for each sampled point that is set in the
			          // image; the rest stay clear.
			          bits.set(column / 2, y)
			        }
			        column += 2
			      }
			    } catch (aioobe: ArrayIndexOutOfBoundsException) {
			      throw NotFoundException.getNotFoundInstance()
			    }
			  }
			  return bits
		}


		@JvmStatic
		public  fun clampToInt(value: Long): Int = when {
			  value > Int.MAX_VALUE -> Int.MAX_VALUE
			  value < Int.MIN_VALUE -> Int.MIN_VALUE
			  else -> value.toInt()
		}

	}

}
