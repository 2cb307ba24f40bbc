/*
 * Collects three separate sets of static helpers that share no state with one another. The int
 * arrays list attribute resource ids, mixing literal values with references from the app's R class
 * and the material library's R class. createEffectChain turns ten percentage inputs into a
 * nine-pass GPUImageFilterGroup, converting every value through percentToRange, and getDrawable
 * resolves a drawable through the Application from Utils.getApp(). addRequested, subtractRequested
 * and saturatedAdd update an AtomicLong counter that the caller passes in, using compare-and-set
 * retry loops in which Long.MAX_VALUE is a ceiling that neither update method moves away from.
 */
package app.ui;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

import maa.runawayaurora.effect_video.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Every member is static and there are no instance fields, so an instance of this class carries
 * nothing.
 */
public class StyleableIds {
    /**
     * Two literal ids come first, then argType and nullable from the app's R class. Here and in
     * the arrays below, the literal ints lead in ascending order and the named references follow,
     * sorted by attribute name. Any code that reads one of these arrays by position depends on
     * that order, so inserting an entry shifts every later index.
     */
    public static final int[] navArgumentAttrs = {16842755, 16843245, R.attr.argType, R.attr.nullable};
    /**
     * One literal id comes first, followed by action, mimeType and uri from the app's R class.
     */
    public static final int[] navDeepLinkAttrs = {16844014, R.attr.action, R.attr.mimeType, R.attr.uri};
    /**
     * A single reference, so the only valid position in this array is 0.
     */
    public static final int[] navGraphAttrs = {R.attr.startDestination};
    /**
     * One literal id followed by eight references, all from the app's R class, for nine positions
     * in all.
     */
    public static final int[] navigationAttrs = {16842960, R.attr.destination, R.attr.enterAnim, R.attr.exitAnim, R.attr.launchSingleTop, R.attr.popEnterAnim, R.attr.popExitAnim, R.attr.popUpTo, R.attr.popUpToInclusive};
    /**
     * Holds only two literal ids and no named references.
     */
    public static final int[] fragmentAttrs = {16842753, 16842960};
    /**
     * Opens with 27 literal ids, the same list that constraintSetAttrs opens with. It then takes
     * each named reference from whichever R class supplies it: most come from the material
     * library's R class and a few from the app's own, such as constraint_referenced_tags and
     * guidelineUseRtl.
     */
    public static final int[] constraintLayoutAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, R.attr.animateCircleAngleTo, R.attr.animateRelativeTo, com.google.android.material.R.attr.barrierAllowsGoneWidgets, com.google.android.material.R.attr.barrierDirection, com.google.android.material.R.attr.barrierMargin, com.google.android.material.R.attr.chainUseRtl, com.google.android.material.R.attr.constraint_referenced_ids, R.attr.constraint_referenced_tags, com.google.android.material.R.attr.drawPath, com.google.android.material.R.attr.flow_firstHorizontalBias, com.google.android.material.R.attr.flow_firstHorizontalStyle, com.google.android.material.R.attr.flow_firstVerticalBias, com.google.android.material.R.attr.flow_firstVerticalStyle, com.google.android.material.R.attr.flow_horizontalAlign, com.google.android.material.R.attr.flow_horizontalBias, com.google.android.material.R.attr.flow_horizontalGap, com.google.android.material.R.attr.flow_horizontalStyle, com.google.android.material.R.attr.flow_lastHorizontalBias, com.google.android.material.R.attr.flow_lastHorizontalStyle, com.google.android.material.R.attr.flow_lastVerticalBias, com.google.android.material.R.attr.flow_lastVerticalStyle, com.google.android.material.R.attr.flow_maxElementsWrap, com.google.android.material.R.attr.flow_verticalAlign, com.google.android.material.R.attr.flow_verticalBias, com.google.android.material.R.attr.flow_verticalGap, com.google.android.material.R.attr.flow_verticalStyle, com.google.android.material.R.attr.flow_wrapMode, R.attr.guidelineUseRtl, com.google.android.material.R.attr.layout_constrainedHeight, com.google.android.material.R.attr.layout_constrainedWidth, com.google.android.material.R.attr.layout_constraintBaseline_creator, com.google.android.material.R.attr.layout_constraintBaseline_toBaselineOf, R.attr.layout_constraintBaseline_toBottomOf, R.attr.layout_constraintBaseline_toTopOf, com.google.android.material.R.attr.layout_constraintBottom_creator, com.google.android.material.R.attr.layout_constraintBottom_toBottomOf, com.google.android.material.R.attr.layout_constraintBottom_toTopOf, com.google.android.material.R.attr.layout_constraintCircle, com.google.android.material.R.attr.layout_constraintCircleAngle, com.google.android.material.R.attr.layout_constraintCircleRadius, com.google.android.material.R.attr.layout_constraintDimensionRatio, com.google.android.material.R.attr.layout_constraintEnd_toEndOf, com.google.android.material.R.attr.layout_constraintEnd_toStartOf, com.google.android.material.R.attr.layout_constraintGuide_begin, com.google.android.material.R.attr.layout_constraintGuide_end, com.google.android.material.R.attr.layout_constraintGuide_percent, R.attr.layout_constraintHeight, com.google.android.material.R.attr.layout_constraintHeight_default, com.google.android.material.R.attr.layout_constraintHeight_max, com.google.android.material.R.attr.layout_constraintHeight_min, com.google.android.material.R.attr.layout_constraintHeight_percent, com.google.android.material.R.attr.layout_constraintHorizontal_bias, com.google.android.material.R.attr.layout_constraintHorizontal_chainStyle, com.google.android.material.R.attr.layout_constraintHorizontal_weight, com.google.android.material.R.attr.layout_constraintLeft_creator, com.google.android.material.R.attr.layout_constraintLeft_toLeftOf, com.google.android.material.R.attr.layout_constraintLeft_toRightOf, com.google.android.material.R.attr.layout_constraintRight_creator, com.google.android.material.R.attr.layout_constraintRight_toLeftOf, com.google.android.material.R.attr.layout_constraintRight_toRightOf, com.google.android.material.R.attr.layout_constraintStart_toEndOf, com.google.android.material.R.attr.layout_constraintStart_toStartOf, com.google.android.material.R.attr.layout_constraintTag, com.google.android.material.R.attr.layout_constraintTop_creator, com.google.android.material.R.attr.layout_constraintTop_toBottomOf, com.google.android.material.R.attr.layout_constraintTop_toTopOf, com.google.android.material.R.attr.layout_constraintVertical_bias, com.google.android.material.R.attr.layout_constraintVertical_chainStyle, com.google.android.material.R.attr.layout_constraintVertical_weight, R.attr.layout_constraintWidth, com.google.android.material.R.attr.layout_constraintWidth_default, com.google.android.material.R.attr.layout_constraintWidth_max, com.google.android.material.R.attr.layout_constraintWidth_min, com.google.android.material.R.attr.layout_constraintWidth_percent, com.google.android.material.R.attr.layout_editor_absoluteX, com.google.android.material.R.attr.layout_editor_absoluteY, R.attr.layout_goneMarginBaseline, com.google.android.material.R.attr.layout_goneMarginBottom, com.google.android.material.R.attr.layout_goneMarginEnd, com.google.android.material.R.attr.layout_goneMarginLeft, com.google.android.material.R.attr.layout_goneMarginRight, com.google.android.material.R.attr.layout_goneMarginStart, com.google.android.material.R.attr.layout_goneMarginTop, R.attr.layout_marginBaseline, R.attr.layout_wrapBehaviorInParent, com.google.android.material.R.attr.motionProgress, com.google.android.material.R.attr.motionStagger, com.google.android.material.R.attr.pathMotionArc, com.google.android.material.R.attr.pivotAnchor, R.attr.polarRelativeTo, R.attr.quantizeMotionInterpolator, R.attr.quantizeMotionPhase, R.attr.quantizeMotionSteps, R.attr.transformPivotTarget, com.google.android.material.R.attr.transitionEasing, com.google.android.material.R.attr.transitionPathRotate, com.google.android.material.R.attr.visibilityMode};
    /**
     * Opens with 25 literal ids. Unlike constraintLayoutAttrs, it adds the circularflow_ entries,
     * constraintSet, layoutDescription and layout_optimizationLevel. It carries no motion entries
     * such as motionProgress, pathMotionArc or transitionEasing.
     */
    public static final int[] constraintLayoutStateAttrs = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, com.google.android.material.R.attr.barrierAllowsGoneWidgets, com.google.android.material.R.attr.barrierDirection, com.google.android.material.R.attr.barrierMargin, com.google.android.material.R.attr.chainUseRtl, R.attr.circularflow_angles, R.attr.circularflow_defaultAngle, R.attr.circularflow_defaultRadius, R.attr.circularflow_radiusInDP, R.attr.circularflow_viewCenter, com.google.android.material.R.attr.constraintSet, com.google.android.material.R.attr.constraint_referenced_ids, R.attr.constraint_referenced_tags, com.google.android.material.R.attr.flow_firstHorizontalBias, com.google.android.material.R.attr.flow_firstHorizontalStyle, com.google.android.material.R.attr.flow_firstVerticalBias, com.google.android.material.R.attr.flow_firstVerticalStyle, com.google.android.material.R.attr.flow_horizontalAlign, com.google.android.material.R.attr.flow_horizontalBias, com.google.android.material.R.attr.flow_horizontalGap, com.google.android.material.R.attr.flow_horizontalStyle, com.google.android.material.R.attr.flow_lastHorizontalBias, com.google.android.material.R.attr.flow_lastHorizontalStyle, com.google.android.material.R.attr.flow_lastVerticalBias, com.google.android.material.R.attr.flow_lastVerticalStyle, com.google.android.material.R.attr.flow_maxElementsWrap, com.google.android.material.R.attr.flow_verticalAlign, com.google.android.material.R.attr.flow_verticalBias, com.google.android.material.R.attr.flow_verticalGap, com.google.android.material.R.attr.flow_verticalStyle, com.google.android.material.R.attr.flow_wrapMode, R.attr.guidelineUseRtl, com.google.android.material.R.attr.layoutDescription, com.google.android.material.R.attr.layout_constrainedHeight, com.google.android.material.R.attr.layout_constrainedWidth, com.google.android.material.R.attr.layout_constraintBaseline_creator, com.google.android.material.R.attr.layout_constraintBaseline_toBaselineOf, R.attr.layout_constraintBaseline_toBottomOf, R.attr.layout_constraintBaseline_toTopOf, com.google.android.material.R.attr.layout_constraintBottom_creator, com.google.android.material.R.attr.layout_constraintBottom_toBottomOf, com.google.android.material.R.attr.layout_constraintBottom_toTopOf, com.google.android.material.R.attr.layout_constraintCircle, com.google.android.material.R.attr.layout_constraintCircleAngle, com.google.android.material.R.attr.layout_constraintCircleRadius, com.google.android.material.R.attr.layout_constraintDimensionRatio, com.google.android.material.R.attr.layout_constraintEnd_toEndOf, com.google.android.material.R.attr.layout_constraintEnd_toStartOf, com.google.android.material.R.attr.layout_constraintGuide_begin, com.google.android.material.R.attr.layout_constraintGuide_end, com.google.android.material.R.attr.layout_constraintGuide_percent, R.attr.layout_constraintHeight, com.google.android.material.R.attr.layout_constraintHeight_default, com.google.android.material.R.attr.layout_constraintHeight_max, com.google.android.material.R.attr.layout_constraintHeight_min, com.google.android.material.R.attr.layout_constraintHeight_percent, com.google.android.material.R.attr.layout_constraintHorizontal_bias, com.google.android.material.R.attr.layout_constraintHorizontal_chainStyle, com.google.android.material.R.attr.layout_constraintHorizontal_weight, com.google.android.material.R.attr.layout_constraintLeft_creator, com.google.android.material.R.attr.layout_constraintLeft_toLeftOf, com.google.android.material.R.attr.layout_constraintLeft_toRightOf, com.google.android.material.R.attr.layout_constraintRight_creator, com.google.android.material.R.attr.layout_constraintRight_toLeftOf, com.google.android.material.R.attr.layout_constraintRight_toRightOf, com.google.android.material.R.attr.layout_constraintStart_toEndOf, com.google.android.material.R.attr.layout_constraintStart_toStartOf, com.google.android.material.R.attr.layout_constraintTag, com.google.android.material.R.attr.layout_constraintTop_creator, com.google.android.material.R.attr.layout_constraintTop_toBottomOf, com.google.android.material.R.attr.layout_constraintTop_toTopOf, com.google.android.material.R.attr.layout_constraintVertical_bias, com.google.android.material.R.attr.layout_constraintVertical_chainStyle, com.google.android.material.R.attr.layout_constraintVertical_weight, R.attr.layout_constraintWidth, com.google.android.material.R.attr.layout_constraintWidth_default, com.google.android.material.R.attr.layout_constraintWidth_max, com.google.android.material.R.attr.layout_constraintWidth_min, com.google.android.material.R.attr.layout_constraintWidth_percent, com.google.android.material.R.attr.layout_editor_absoluteX, com.google.android.material.R.attr.layout_editor_absoluteY, R.attr.layout_goneMarginBaseline, com.google.android.material.R.attr.layout_goneMarginBottom, com.google.android.material.R.attr.layout_goneMarginEnd, com.google.android.material.R.attr.layout_goneMarginLeft, com.google.android.material.R.attr.layout_goneMarginRight, com.google.android.material.R.attr.layout_goneMarginStart, com.google.android.material.R.attr.layout_goneMarginTop, R.attr.layout_marginBaseline, com.google.android.material.R.attr.layout_optimizationLevel, R.attr.layout_wrapBehaviorInParent};
    /**
     * Shares its 27 leading literal ids with constraintLayoutAttrs but holds no layout_constraint
     * anchor entries of the form toXOf, no Start_ or End_ entries, and no
     * constraint_referenced_tags or layout_constraintCircle. It is the one array here that
     * includes motionTarget.
     */
    public static final int[] constraintSetAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, R.attr.animateCircleAngleTo, R.attr.animateRelativeTo, com.google.android.material.R.attr.barrierAllowsGoneWidgets, com.google.android.material.R.attr.barrierDirection, com.google.android.material.R.attr.barrierMargin, com.google.android.material.R.attr.chainUseRtl, com.google.android.material.R.attr.constraint_referenced_ids, com.google.android.material.R.attr.drawPath, com.google.android.material.R.attr.flow_firstHorizontalBias, com.google.android.material.R.attr.flow_firstHorizontalStyle, com.google.android.material.R.attr.flow_firstVerticalBias, com.google.android.material.R.attr.flow_firstVerticalStyle, com.google.android.material.R.attr.flow_horizontalAlign, com.google.android.material.R.attr.flow_horizontalBias, com.google.android.material.R.attr.flow_horizontalGap, com.google.android.material.R.attr.flow_horizontalStyle, com.google.android.material.R.attr.flow_lastHorizontalBias, com.google.android.material.R.attr.flow_lastHorizontalStyle, com.google.android.material.R.attr.flow_lastVerticalBias, com.google.android.material.R.attr.flow_lastVerticalStyle, com.google.android.material.R.attr.flow_maxElementsWrap, com.google.android.material.R.attr.flow_verticalAlign, com.google.android.material.R.attr.flow_verticalBias, com.google.android.material.R.attr.flow_verticalGap, com.google.android.material.R.attr.flow_verticalStyle, com.google.android.material.R.attr.flow_wrapMode, R.attr.guidelineUseRtl, com.google.android.material.R.attr.layout_constrainedHeight, com.google.android.material.R.attr.layout_constrainedWidth, com.google.android.material.R.attr.layout_constraintBaseline_creator, com.google.android.material.R.attr.layout_constraintBottom_creator, com.google.android.material.R.attr.layout_constraintCircleAngle, com.google.android.material.R.attr.layout_constraintCircleRadius, com.google.android.material.R.attr.layout_constraintDimensionRatio, com.google.android.material.R.attr.layout_constraintGuide_begin, com.google.android.material.R.attr.layout_constraintGuide_end, com.google.android.material.R.attr.layout_constraintGuide_percent, R.attr.layout_constraintHeight, com.google.android.material.R.attr.layout_constraintHeight_default, com.google.android.material.R.attr.layout_constraintHeight_max, com.google.android.material.R.attr.layout_constraintHeight_min, com.google.android.material.R.attr.layout_constraintHeight_percent, com.google.android.material.R.attr.layout_constraintHorizontal_bias, com.google.android.material.R.attr.layout_constraintHorizontal_chainStyle, com.google.android.material.R.attr.layout_constraintHorizontal_weight, com.google.android.material.R.attr.layout_constraintLeft_creator, com.google.android.material.R.attr.layout_constraintRight_creator, com.google.android.material.R.attr.layout_constraintTag, com.google.android.material.R.attr.layout_constraintTop_creator, com.google.android.material.R.attr.layout_constraintVertical_bias, com.google.android.material.R.attr.layout_constraintVertical_chainStyle, com.google.android.material.R.attr.layout_constraintVertical_weight, R.attr.layout_constraintWidth, com.google.android.material.R.attr.layout_constraintWidth_default, com.google.android.material.R.attr.layout_constraintWidth_max, com.google.android.material.R.attr.layout_constraintWidth_min, com.google.android.material.R.attr.layout_constraintWidth_percent, com.google.android.material.R.attr.layout_editor_absoluteX, com.google.android.material.R.attr.layout_editor_absoluteY, R.attr.layout_goneMarginBaseline, com.google.android.material.R.attr.layout_goneMarginBottom, com.google.android.material.R.attr.layout_goneMarginEnd, com.google.android.material.R.attr.layout_goneMarginLeft, com.google.android.material.R.attr.layout_goneMarginRight, com.google.android.material.R.attr.layout_goneMarginStart, com.google.android.material.R.attr.layout_goneMarginTop, R.attr.layout_marginBaseline, R.attr.layout_wrapBehaviorInParent, com.google.android.material.R.attr.motionProgress, com.google.android.material.R.attr.motionStagger, com.google.android.material.R.attr.motionTarget, com.google.android.material.R.attr.pathMotionArc, com.google.android.material.R.attr.pivotAnchor, R.attr.polarRelativeTo, R.attr.quantizeMotionInterpolator, R.attr.quantizeMotionPhase, R.attr.quantizeMotionSteps, R.attr.transformPivotTarget, com.google.android.material.R.attr.transitionEasing, com.google.android.material.R.attr.transitionPathRotate, com.google.android.material.R.attr.visibilityMode};
    /**
     * Has 29 literal ids, two more than constraintSetAttrs, and adds constraintRotate and
     * deriveConstraintsFrom. It leaves out the app's layout_constraintHeight and
     * layout_constraintWidth entries, keeps only quantizeMotionSteps of the quantize entries, and
     * ends at transitionPathRotate, without transformPivotTarget or visibilityMode.
     */
    public static final int[] constraintOverrideAttrs = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, R.attr.animateCircleAngleTo, R.attr.animateRelativeTo, com.google.android.material.R.attr.barrierAllowsGoneWidgets, com.google.android.material.R.attr.barrierDirection, com.google.android.material.R.attr.barrierMargin, com.google.android.material.R.attr.chainUseRtl, R.attr.constraintRotate, com.google.android.material.R.attr.constraint_referenced_ids, R.attr.constraint_referenced_tags, com.google.android.material.R.attr.deriveConstraintsFrom, com.google.android.material.R.attr.drawPath, com.google.android.material.R.attr.flow_firstHorizontalBias, com.google.android.material.R.attr.flow_firstHorizontalStyle, com.google.android.material.R.attr.flow_firstVerticalBias, com.google.android.material.R.attr.flow_firstVerticalStyle, com.google.android.material.R.attr.flow_horizontalAlign, com.google.android.material.R.attr.flow_horizontalBias, com.google.android.material.R.attr.flow_horizontalGap, com.google.android.material.R.attr.flow_horizontalStyle, com.google.android.material.R.attr.flow_lastHorizontalBias, com.google.android.material.R.attr.flow_lastHorizontalStyle, com.google.android.material.R.attr.flow_lastVerticalBias, com.google.android.material.R.attr.flow_lastVerticalStyle, com.google.android.material.R.attr.flow_maxElementsWrap, com.google.android.material.R.attr.flow_verticalAlign, com.google.android.material.R.attr.flow_verticalBias, com.google.android.material.R.attr.flow_verticalGap, com.google.android.material.R.attr.flow_verticalStyle, com.google.android.material.R.attr.flow_wrapMode, R.attr.guidelineUseRtl, com.google.android.material.R.attr.layout_constrainedHeight, com.google.android.material.R.attr.layout_constrainedWidth, com.google.android.material.R.attr.layout_constraintBaseline_creator, com.google.android.material.R.attr.layout_constraintBaseline_toBaselineOf, R.attr.layout_constraintBaseline_toBottomOf, R.attr.layout_constraintBaseline_toTopOf, com.google.android.material.R.attr.layout_constraintBottom_creator, com.google.android.material.R.attr.layout_constraintBottom_toBottomOf, com.google.android.material.R.attr.layout_constraintBottom_toTopOf, com.google.android.material.R.attr.layout_constraintCircle, com.google.android.material.R.attr.layout_constraintCircleAngle, com.google.android.material.R.attr.layout_constraintCircleRadius, com.google.android.material.R.attr.layout_constraintDimensionRatio, com.google.android.material.R.attr.layout_constraintEnd_toEndOf, com.google.android.material.R.attr.layout_constraintEnd_toStartOf, com.google.android.material.R.attr.layout_constraintGuide_begin, com.google.android.material.R.attr.layout_constraintGuide_end, com.google.android.material.R.attr.layout_constraintGuide_percent, com.google.android.material.R.attr.layout_constraintHeight_default, com.google.android.material.R.attr.layout_constraintHeight_max, com.google.android.material.R.attr.layout_constraintHeight_min, com.google.android.material.R.attr.layout_constraintHeight_percent, com.google.android.material.R.attr.layout_constraintHorizontal_bias, com.google.android.material.R.attr.layout_constraintHorizontal_chainStyle, com.google.android.material.R.attr.layout_constraintHorizontal_weight, com.google.android.material.R.attr.layout_constraintLeft_creator, com.google.android.material.R.attr.layout_constraintLeft_toLeftOf, com.google.android.material.R.attr.layout_constraintLeft_toRightOf, com.google.android.material.R.attr.layout_constraintRight_creator, com.google.android.material.R.attr.layout_constraintRight_toLeftOf, com.google.android.material.R.attr.layout_constraintRight_toRightOf, com.google.android.material.R.attr.layout_constraintStart_toEndOf, com.google.android.material.R.attr.layout_constraintStart_toStartOf, com.google.android.material.R.attr.layout_constraintTag, com.google.android.material.R.attr.layout_constraintTop_creator, com.google.android.material.R.attr.layout_constraintTop_toBottomOf, com.google.android.material.R.attr.layout_constraintTop_toTopOf, com.google.android.material.R.attr.layout_constraintVertical_bias, com.google.android.material.R.attr.layout_constraintVertical_chainStyle, com.google.android.material.R.attr.layout_constraintVertical_weight, com.google.android.material.R.attr.layout_constraintWidth_default, com.google.android.material.R.attr.layout_constraintWidth_max, com.google.android.material.R.attr.layout_constraintWidth_min, com.google.android.material.R.attr.layout_constraintWidth_percent, com.google.android.material.R.attr.layout_editor_absoluteX, com.google.android.material.R.attr.layout_editor_absoluteY, R.attr.layout_goneMarginBaseline, com.google.android.material.R.attr.layout_goneMarginBottom, com.google.android.material.R.attr.layout_goneMarginEnd, com.google.android.material.R.attr.layout_goneMarginLeft, com.google.android.material.R.attr.layout_goneMarginRight, com.google.android.material.R.attr.layout_goneMarginStart, com.google.android.material.R.attr.layout_goneMarginTop, R.attr.layout_marginBaseline, R.attr.layout_wrapBehaviorInParent, com.google.android.material.R.attr.motionProgress, com.google.android.material.R.attr.motionStagger, com.google.android.material.R.attr.pathMotionArc, com.google.android.material.R.attr.pivotAnchor, R.attr.polarRelativeTo, R.attr.quantizeMotionSteps, com.google.android.material.R.attr.transitionEasing, com.google.android.material.R.attr.transitionPathRotate};
    /**
     * Holds no literal ids: attributeName, the custom value entries from customBoolean to
     * customStringValue, and methodName. customReference and methodName come from the app's R
     * class and the rest from the material library's.
     */
    public static final int[] constraintChainAttrs = {com.google.android.material.R.attr.attributeName, com.google.android.material.R.attr.customBoolean, com.google.android.material.R.attr.customColorDrawableValue, com.google.android.material.R.attr.customColorValue, com.google.android.material.R.attr.customDimension, com.google.android.material.R.attr.customFloatValue, com.google.android.material.R.attr.customIntegerValue, com.google.android.material.R.attr.customPixelDimension, R.attr.customReference, com.google.android.material.R.attr.customStringValue, R.attr.methodName};
    /**
     * Opens with nine literal ids. Compared with constraintLayoutAttrs, it keeps the
     * layout_constraint anchor entries but has no flow_ entries and no motion entries such as
     * motionProgress. It ends with maxHeight, maxWidth, minHeight and minWidth.
     */
    public static final int[] motionPathAttrs = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, com.google.android.material.R.attr.barrierAllowsGoneWidgets, com.google.android.material.R.attr.barrierDirection, com.google.android.material.R.attr.barrierMargin, com.google.android.material.R.attr.chainUseRtl, com.google.android.material.R.attr.constraint_referenced_ids, R.attr.constraint_referenced_tags, R.attr.guidelineUseRtl, com.google.android.material.R.attr.layout_constrainedHeight, com.google.android.material.R.attr.layout_constrainedWidth, com.google.android.material.R.attr.layout_constraintBaseline_creator, com.google.android.material.R.attr.layout_constraintBaseline_toBaselineOf, R.attr.layout_constraintBaseline_toBottomOf, R.attr.layout_constraintBaseline_toTopOf, com.google.android.material.R.attr.layout_constraintBottom_creator, com.google.android.material.R.attr.layout_constraintBottom_toBottomOf, com.google.android.material.R.attr.layout_constraintBottom_toTopOf, com.google.android.material.R.attr.layout_constraintCircle, com.google.android.material.R.attr.layout_constraintCircleAngle, com.google.android.material.R.attr.layout_constraintCircleRadius, com.google.android.material.R.attr.layout_constraintDimensionRatio, com.google.android.material.R.attr.layout_constraintEnd_toEndOf, com.google.android.material.R.attr.layout_constraintEnd_toStartOf, com.google.android.material.R.attr.layout_constraintGuide_begin, com.google.android.material.R.attr.layout_constraintGuide_end, com.google.android.material.R.attr.layout_constraintGuide_percent, R.attr.layout_constraintHeight, com.google.android.material.R.attr.layout_constraintHeight_default, com.google.android.material.R.attr.layout_constraintHeight_max, com.google.android.material.R.attr.layout_constraintHeight_min, com.google.android.material.R.attr.layout_constraintHeight_percent, com.google.android.material.R.attr.layout_constraintHorizontal_bias, com.google.android.material.R.attr.layout_constraintHorizontal_chainStyle, com.google.android.material.R.attr.layout_constraintHorizontal_weight, com.google.android.material.R.attr.layout_constraintLeft_creator, com.google.android.material.R.attr.layout_constraintLeft_toLeftOf, com.google.android.material.R.attr.layout_constraintLeft_toRightOf, com.google.android.material.R.attr.layout_constraintRight_creator, com.google.android.material.R.attr.layout_constraintRight_toLeftOf, com.google.android.material.R.attr.layout_constraintRight_toRightOf, com.google.android.material.R.attr.layout_constraintStart_toEndOf, com.google.android.material.R.attr.layout_constraintStart_toStartOf, com.google.android.material.R.attr.layout_constraintTop_creator, com.google.android.material.R.attr.layout_constraintTop_toBottomOf, com.google.android.material.R.attr.layout_constraintTop_toTopOf, com.google.android.material.R.attr.layout_constraintVertical_bias, com.google.android.material.R.attr.layout_constraintVertical_chainStyle, com.google.android.material.R.attr.layout_constraintVertical_weight, R.attr.layout_constraintWidth, com.google.android.material.R.attr.layout_constraintWidth_default, com.google.android.material.R.attr.layout_constraintWidth_max, com.google.android.material.R.attr.layout_constraintWidth_min, com.google.android.material.R.attr.layout_constraintWidth_percent, com.google.android.material.R.attr.layout_editor_absoluteX, com.google.android.material.R.attr.layout_editor_absoluteY, R.attr.layout_goneMarginBaseline, com.google.android.material.R.attr.layout_goneMarginBottom, com.google.android.material.R.attr.layout_goneMarginEnd, com.google.android.material.R.attr.layout_goneMarginLeft, com.google.android.material.R.attr.layout_goneMarginRight, com.google.android.material.R.attr.layout_goneMarginStart, com.google.android.material.R.attr.layout_goneMarginTop, R.attr.layout_marginBaseline, R.attr.layout_wrapBehaviorInParent, com.google.android.material.R.attr.maxHeight, com.google.android.material.R.attr.maxWidth, com.google.android.material.R.attr.minHeight, com.google.android.material.R.attr.minWidth};
    /**
     * Holds ten named references and no literal ids. The animate and quantize entries come from
     * the app's R class and the rest from the material library's.
     */
    public static final int[] motionHelperAttrs = {R.attr.animateCircleAngleTo, R.attr.animateRelativeTo, com.google.android.material.R.attr.drawPath, com.google.android.material.R.attr.motionPathRotate, com.google.android.material.R.attr.motionStagger, com.google.android.material.R.attr.pathMotionArc, R.attr.quantizeMotionInterpolator, R.attr.quantizeMotionPhase, R.attr.quantizeMotionSteps, com.google.android.material.R.attr.transitionEasing};
    public static final int[] viewTransitionAttrs = {com.google.android.material.R.attr.onHide, com.google.android.material.R.attr.onShow};
    /**
     * Two literal ids, both also present in constraintLayoutAttrs, then layout_constraintTag,
     * motionProgress and visibilityMode from the material library's R class.
     */
    public static final int[] transformPivotAttrs = {16842972, 16843551, com.google.android.material.R.attr.layout_constraintTag, com.google.android.material.R.attr.motionProgress, com.google.android.material.R.attr.visibilityMode};
    /**
     * One literal id followed by constraints from the material library's R class.
     */
    public static final int[] constraintsAttrs = {16842960, com.google.android.material.R.attr.constraints};
    /**
     * Eleven literal ids, each also present in constraintLayoutAttrs, followed by
     * transformPivotTarget from the app's R class.
     */
    public static final int[] constraintRegionAttrs = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, R.attr.transformPivotTarget};
    /**
     * No literal ids: constraints followed by the four region_ bounds, all taken from the material
     * library's R class.
     */
    public static final int[] transformPivotAttrsRegion = {com.google.android.material.R.attr.constraints, com.google.android.material.R.attr.region_heightLessThan, com.google.android.material.R.attr.region_heightMoreThan, com.google.android.material.R.attr.region_widthLessThan, com.google.android.material.R.attr.region_widthMoreThan};

    /**
     * Looks up drawable resource resId through the Application returned by Utils.getApp(), never
     * through a caller's context.
     */
    public static Drawable getDrawable(int resId) {
        // The Application comes from the blankj Utils helper rather than a parameter, so callers
        // need no context of their own to reach resources.
        Application application = Utils.getApp();
        // ContextCompat resolves the drawable with the Application's resources and theme, so an
        // activity-specific theme on some caller's context plays no part in the result.
        return ContextCompat.getDrawable(application, resId);
    }

    /**
     * Builds a GPUImageFilterGroup whose filter list is, in order: contrast, brightness, saturation,
     * hue, vibrance, highlight/shadow, white balance, sharpen, and haze. Each input
     * is a percentage mapped by percentToRange onto that pass's range. Every float input is cast
     * to int first, and hue and shadow are ints already. The mapping is not one
     * parameter per pass: saturation feeds two passes, and hazeDistance and hazeSlope feed the
     * haze filter.
     */
    public static GPUImageFilterGroup createEffectChain(
            float vibrance, int hue, float contrast,
            float brightness, float saturation, int shadow,
            float temperature, float sharpen, float hazeDistance,
            float hazeSlope) {
        // Each call builds a new group and new filter objects, so two chains returned by separate
        // calls never share a filter.
        GPUImageFilterGroup chain = new GPUImageFilterGroup();
        // The (int) cast truncates toward zero before mapping, so 49.9 and 49.0 both give 0.98 and
        // fractional percentages are lost. Contrast maps 0..100 onto 0.0..2.0, and 50 gives 1.0.
        GPUImageContrastFilter contrastPass = new GPUImageContrastFilter(percentToRange((int) contrast, 0.0f, 2.0f));
        // addFilter appends, so contrast runs first and each later pass works on the output of the
        // one before it. Moving any addFilter call changes the rendered result, not only the list
        // order.
        chain.addFilter(contrastPass);
        // Brightness spans -0.5..0.5: 0 gives -0.5, 50 gives 0.0 and 100 gives 0.5.
        GPUImageBrightnessFilter brightnessPass = new GPUImageBrightnessFilter(percentToRange((int) brightness, -0.5f, 0.5f));
        chain.addFilter(brightnessPass);
        // This saturation percentage is read again for the white balance pass below, with a
        // different range.
        GPUImageSaturationFilter saturationPass = new GPUImageSaturationFilter(percentToRange((int) saturation, 0.0f, 2.0f));
        chain.addFilter(saturationPass);
        // hue is a percentage of a full turn, not degrees: 25 gives 90.0 and 100 gives
        // 360.0.
        GPUImageHueFilter huePass = new GPUImageHueFilter(percentToRange(hue, 0.0f, 360.0f));
        chain.addFilter(huePass);
        // vibrance spans -1.2..1.2, so 50 gives 0.0 and 100 gives 1.2.
        GPUImageVibranceFilter vibrancePass = new GPUImageVibranceFilter(percentToRange((int) vibrance, -1.2f, 1.2f));
        // A vibrance below 50 gives a negative amount: 25 maps to -1.2 + 2.4 * 25 / 100, which is
        // -0.6.
        chain.addFilter(vibrancePass);
        // The second argument is always 1.0, because a percent of 0 returns min, which is 1 here.
        // Only shadow varies this pass, mapped onto 0..1, so 30 gives 0.3.
        GPUImageHighlightShadowFilter shadowPass = new GPUImageHighlightShadowFilter(percentToRange(shadow, 0, 1), percentToRange(0, 1, 0));
        // This pass sits after vibrance and before white balance, so the temperature shift that
        // follows works on the image after shadows are adjusted.
        chain.addFilter(shadowPass);
        // temperature spans 4000..8000, so 50 gives 6000.0. The second argument reuses
        // saturation on a reversed range, 0.0 down to -2.0. For 50 this pass gets -1.0, while
        // the saturation filter above gets 1.0.
        GPUImageWhiteBalanceFilter whiteBalancePass = new GPUImageWhiteBalanceFilter(percentToRange((int) temperature, 4000.0f, 8000.0f), percentToRange((int) saturation, 0.0f, -2.0f));
        chain.addFilter(whiteBalancePass);
        // sharpen drives this pass, mapped onto 0.0..2.0.
        GPUImageSharpenFilter sharpenPass = new GPUImageSharpenFilter(percentToRange((int) sharpen, 0.0f, 2.0f));
        // With sharpen at 0 this pass gets 0.0, at 50 it gets 1.0, and at 100 it gets 2.0.
        chain.addFilter(sharpenPass);
        // The last pass gets its two values through setters rather than through a constructor.
        GPUImageHazeFilter hazePass = new GPUImageHazeFilter();
        // hazeDistance spans -0.3..0.3, so 50 gives 0.0 and 100 gives 0.3.
        float distance = percentToRange((int) hazeDistance, -0.3f, 0.3f);
        hazePass.setDistance(distance);
        // hazeSlope uses the same -0.3..0.3 mapping and goes to the slope.
        float slope = percentToRange((int) hazeSlope, -0.3f, 0.3f);
        hazePass.setSlope(slope);
        // The haze pass is appended only after both setters have run, and as the ninth and last
        // pass it works on the sharpened image.
        chain.addFilter(hazePass);
        // The group goes back with all nine filters added in the order above. Applying it to an
        // image or video is left to the caller.
        return chain;
    }

    // Maps a percentage (0..100) linearly onto the range [min, max].
    public static float percentToRange(int percent, float min, float max) {
        // Nothing clamps percent, so values outside 0..100 extrapolate: 150 on 0..2 gives 3.0, and
        // -10 on -0.5..0.5 gives -0.6. The int percent is promoted to float in the multiplication.
        // min may be greater than max, which gives a falling line: 25 on 0..-2 gives -0.5.
        return (min + ((max - min) * percent / 100.0f));
    }

    /**
     * Adds {@code n} to {@code requested} field and caps at Long.MAX_VALUE returning the previous
     * value.
     *
     * @param requested the requested amount
     * @param n         delta to add
     * @return value just before the addition
     */
    public static long addRequested(AtomicLong requested, long n) {
        // r holds the value read on the current attempt, and it is what the method returns once a
        // compare-and-set succeeds.
        long r;
        do {
            // The value is read again on every attempt, so a retry always starts from the current
            // counter, not a stale copy.
            r = requested.get();
            // Long.MAX_VALUE counts as unbounded: the counter is left as it is and n is ignored,
            // so once it reaches that value this method never lowers it.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(r, saturatedAdd(r, n)));

        // Returns the value from before the addition: a counter at 10 with n of 5 ends at 15, and
        // the call returns 10. A return of 0 means the counter was at 0 just before this call.
        return r;
    }

    /**
     * Atomically subtract items from the passed atomic field and return the new value.
     *
     * @param requested the requested amount
     * @param n         delta to subtract
     * @return value just after the subtraction
     */
    public static long subtractRequested(AtomicLong requested, long n) {
        // r is the value read on the current attempt, and u is the value to store, which is also
        // what the method returns.
        long r;
        long u;
        // The loop has no retry limit and ends only when a compare-and-set lands or the counter is
        // found at Long.MAX_VALUE.
        for (; ; ) {
            r = requested.get();
            // An unbounded counter is never decremented, and the call returns Long.MAX_VALUE
            // without looking at n.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // For a counter at 10 and n of 3, u is 7, and 7 is stored and returned if no other
            // thread intervenes.
            u = r - n;
            // When more is subtracted than the counter holds, for example 2 minus 5, u is -3. The
            // error goes to RxJavaPlugins.onError with that negative value in its message, and the
            // counter is set to 0 rather than going negative.
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }

            // If another thread changed the counter since the read, the swap fails and the loop
            // starts over, recomputing u from the new value.
            if (requested.compareAndSet(r, u)) {
                break;
            }
        }
        // Returns the value after the subtraction, so 0 here means the counter is now empty,
        // whether it reached 0 exactly or was clamped there.
        return u;
    }

    /**
     * Adds two long values and caps the result at Long.MAX_VALUE.
     *
     * @param a the first value
     * @param b the second value
     * @return the result or Long.MAX_VALUE if overflow happened
     */
    public static long saturatedAdd(long a, long b) {
        // When a and b are both non-negative, u can turn negative only by wrapping past
        // Long.MAX_VALUE. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE.
        long u = a + b;
        // Any negative sum is returned as Long.MAX_VALUE, so 3 + 4 returns 7 while Long.MAX_VALUE
        // + 1 returns Long.MAX_VALUE.
        if (u < 0L) {
            return Long.MAX_VALUE;
        }
        return u;
    }
}
