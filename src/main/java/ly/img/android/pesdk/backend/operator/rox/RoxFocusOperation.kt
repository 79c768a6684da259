/*
 * Applies a focus blur (radial, linear, mirrored or Gaussian) to a requested image region as a GL
 * operation, or passes the source through unchanged when focus is off. doOperation copies the
 * editor's image rect and builds a multi-level source texture with updateSourceAsMipMap. It then
 * maps the focus settings into source coordinates through a TransformedVector and hands off to one
 * blur method. Each blur method renders two passes with the same program: first from the source
 * levels into the pre-step levels, then from those levels into the single output framebuffer with
 * the x part of the delta negated. The output framebuffer, both virtual mip-map textures,
 * imageRect and dualPosition are instance state that every call reuses and overwrites.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture.StepInfo
import ly.img.android.opengl.textures.GlVirtualMipMapTexture.VirtualTextureType
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.TransformedVector
import kotlin.math.ceil
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min

/**
 * Open, so subclasses can call or override the protected blur methods. Each blur method relies on
 * updateSourceAsMipMap having just run for the same request, because it reads
 * sourceVirtualMipMapTexture's size, offset, lodSteps and lodCount.
 */
open class RoxFocusOperation : RoxGlOperation() {

    override val estimatedMemoryConsumptionFactor = 2f

    private val radialBlurProgram by setup { GlProgramRadialBlur() }
    private val linearBlurProgram by setup { GlProgramLinearBlur() }
    private val mirroredBlurProgram by setup { GlProgramMirroredBlur() }
    private val gaussianBlurProgram by setup { GlProgramGaussianBlur() }
    /**
     * Filled from the operation's source at up to 8 levels, where level n is downsampled by 2^n.
     * preStepVirtualMipMapTexture receives the first blur pass in the same layout.
     */
    private val sourceVirtualMipMapTexture by setup { GlVirtualMipMapTexture(VirtualTextureType.GRAPHIC) }
    private val preStepVirtualMipMapTexture by setup { GlVirtualMipMapTexture(VirtualTextureType.TEXTURE_CHOICE) }
    /**
     * Holds the final blur pass and is what doOperation returns for every mode except NO_FOCUS.
     */
    private val frameBufferTexture by setup { GlFrameBufferTexture() }

    /**
     * Read on each doOperation call: the image rect, the focus mode and its parameters, and the
     * image transformation.
     */
    private val showState by stateHandlerResolve<EditorShowState>()
    private val focusSettings by stateHandlerResolve<FocusSettings>()
    private val transformSettings by stateHandlerResolve<TransformSettings>()

    /**
     * Scratch space for two points stored as x0, y0, x1, y1. blurMirrored and blurLinear fill it,
     * rotate it in place, then read it back as the start and end positions.
     */
    private val dualPosition = floatArrayOf(0f, 0f, 0f, 0f)
    /**
     * Pooled rect that doOperation overwrites with the editor's image rect before any blur.
     * updateSourceAsMipMap derives its step count from this rect's size, and every blur passes it
     * to setChunkWorldCords.
     */
    private val imageRect = MultiRect.obtain()

    private var needSourceMapRecreation = false

    @AnyThread
    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    /**
     * Renders the requested region into each level of sourceVirtualMipMapTexture. Each level is
     * padded with a border of real neighbouring pixels so the blur can sample past the region's
     * edge. imageRect must be set before this is called. Returns the shared texture instance,
     * which is overwritten on every call.
     */
    private fun updateSourceAsMipMap(request: Requested): GlVirtualMipMapTexture {
        // One source request is derived once, then pointed at each level's grown region and
        // sampling before each read. It is recycled only after all levels are drawn.
        val mipMapRequest = Request.generateSourceRequest(request)

        val width = imageRect.width
        val height = imageRect.height

        // Example: a 2000 x 1500 image with sourceSample 1 gives 1500 / 20 = 75, then 75 / 5 = 15,
        // then log2(15) ≈ 3.91, rounded up to 4. The value is only used as the step count in
        // export mode.
        val maxLod = ceil(log2((min(width, height) / request.sourceSample) / MAX_BLUR_RADIUS_DIVIDER / EXPORT_BLUR_STEPS)).toInt()

        sourceVirtualMipMapTexture.apply {
            samplingX = 1f
            samplingY = 1f

            // Preview renders use one step and no border. Export uses maxLod steps and a border of
            // EXPORT_BLUR_STEPS, so the example above gives lodSteps 4 and offset 5.
            val exportScale = if (request.isPreviewMode) 1 else maxLod
            val margin = if (request.isPreviewMode) 0 else EXPORT_BLUR_STEPS
            offset = margin
            lodSteps = exportScale
            // The border measured at full resolution on the deepest step: 5 * 2^4 = 80 pixels in
            // the export example, 0 in preview.
            val maxOffset = margin * (1 shl exportScale)
            // The border is added to the larger request side, e.g. 80 + 4000 = 4080 for a 4000 x
            // 3000 request. The level count then grows by one for each doubling of that range over
            // half the maximum texture size. Against a half size of 2048, 4080 gives log2 of about
            // 0.99, rounded up to 1, plus one, so two levels.
            val neededRange = maxOffset + max(request.width, request.height)
            // At most 8 lod levels are used
            lodCount = 8.butMax(ceil(log2((neededRange / (GlTexture.maxTextureSize / 2.0)).butMin(1.0))).toInt() + 1)
            virtualWidth = request.width
            virtualHeight = request.height
            // When export needs more steps than there are levels, the last level stands in for the
            // remaining steps: its border is scaled up below and it gets a mipmap filter. With
            // lodSteps 4 and lodCount 2, this is true.
            val useMipMapHelpLod = exportScale > lodCount

            // Ratio of region units to output pixels, used below to turn each level's pixel border
            // into region units. For a region 4000 units wide rendered at 2000 pixels, the ratio
            // is 2.
            samplingX = request.region.width() / request.width
            samplingY = request.region.height() / request.height

            // Levels are drawn from 0 upward. Each level reads the source directly at its own
            // sampling rather than reading the level before it.
            repeat(lodCount) { currentLod ->
                val lodRequestSamplingScale = 1 shl currentLod
                val useMipMapHelper = useMipMapHelpLod && currentLod == (lodCount - 1)
                // On the helper level, the border grows by the steps it stands in for. With margin
                // 5, lodSteps 4 and level 1, it is 5 * 2^(4-1) = 40 texels, against 5 on an
                // ordinary level.
                val tempOffset = if (useMipMapHelper) {
                    margin * (1 shl (exportScale - currentLod))
                } else {
                    margin
                }
                // The level size is the request size divided by the level's power of two, plus the
                // border on both sides. Example: 4000 / 2 + 2 * 40 = 2080 wide on the helper level
                // above.
                val currentWidth = ((tempOffset * 2) + request.width / lodRequestSamplingScale).butMin(1)
                val currentHeight = ((tempOffset * 2) + request.height / lodRequestSamplingScale).butMin(1)

                // lodRectValues holds four ints per level at indices 4n to 4n+3: width, height,
                // border, and border doubled. The blur programs are later configured with this
                // texture's lodCount to match.
                lodRectValues[0 + currentLod * 4] = currentWidth
                lodRectValues[1 + currentLod * 4] = currentHeight
                lodRectValues[2 + currentLod * 4] = tempOffset
                lodRectValues[3 + currentLod * 4] = tempOffset * 2

                frameBuffers[currentLod].apply {
                    // Filter choice: a single level gets GL_LINEAR_MIPMAP_LINEAR, the helper level
                    // GL_LINEAR_MIPMAP_NEAREST, and every other level plain GL_LINEAR.
                    if (lodCount == 1) {
                        setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                    } else {
                        if (useMipMapHelper) {
                            setBehave(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                        } else {
                            setBehave(GLES20.GL_LINEAR)
                        }
                    }
                    // The framebuffer is resized on every call, so a change in request size or
                    // level count between calls takes effect here.
                    changeSize(currentWidth, currentHeight)
                    // A failure while drawing one level is printed, and the loop moves on to the
                    // next level. The finally block pairs every startRecord with a stopRecord,
                    // even when a draw throws.
                    try {
                        startRecord(true, 0)

                        StepInfo.obtain().apply {
                            xRes = currentWidth
                            yRes = currentHeight
                            // StepInfo borders are given in full-resolution pixels (the texel
                            // border times the level scale, 40 * 2 = 80 on the helper level
                            // above). They are also given as fractions of the level's own size,
                            // e.g. 40 / 2080 across.
                            offsetTop = tempOffset * lodRequestSamplingScale
                            offsetLeft = tempOffset * lodRequestSamplingScale
                            offsetRight = tempOffset * lodRequestSamplingScale
                            offsetBottom = tempOffset * lodRequestSamplingScale
                            sourceSample = lodRequestSamplingScale
                            relativeOffsetTop = tempOffset.toFloat() / currentHeight
                            relativeOffsetLeft = tempOffset.toFloat() / currentWidth
                            relativeOffsetRight = tempOffset.toFloat() / currentWidth
                            relativeOffsetBottom = tempOffset.toFloat() / currentHeight

                            // The source region grows by the border so the copied texels around
                            // the region are real image content.
                            region.set(request.region)
                            region.addMargin(offsetLeft * samplingX, offsetTop * samplingY, offsetRight * samplingX, offsetBottom * samplingY)
                        }.also { tempStepInfoObject ->
                            val texture = this@RoxFocusOperation.requestSourceAsTexture(mipMapRequest.setRegion(tempStepInfoObject.region).setSourceSampling(tempStepInfoObject.sourceSample))
                            mipMapShape.enable(copyProgram)
                            copyProgram.setUniformImage(texture)
                            mipMapShape.draw()
                            mipMapShape.disable()

                            // The pooled StepInfo goes back right after its region has served the
                            // source read.
                            tempStepInfoObject.recycle()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        stopRecord()
                    }
                }
            }

            // Slots from lodCount up to index 7 repeat the last real level, so all 32 entries hold
            // real level sizes whatever the level count.
            for (index in lodCount until 8) {
                lodRectValues[0 + index * 4] = lodRectValues[0 + (lodCount - 1) * 4]
                lodRectValues[1 + index * 4] = lodRectValues[1 + (lodCount - 1) * 4]
                lodRectValues[2 + index * 4] = lodRectValues[2 + (lodCount - 1) * 4]
                lodRectValues[3 + index * 4] = lodRectValues[3 + (lodCount - 1) * 4]
            }
        }

        // The shared source request is only recycled here, after the last level has re-pointed and
        // used it.
        mipMapRequest.recycle()

        // The output framebuffer takes the source texture's size, so each blur's final pass fills
        // a target matching the size the programs receive through setUniformTexSize.
        frameBufferTexture.apply {
            changeSize(sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
        }

        return sourceVirtualMipMapTexture
    }

    /**
     * For NO_FOCUS, returns the source texture as read. Otherwise returns frameBufferTexture, the
     * same object on every call, after the chosen blur has drawn into it.
     */
    override fun doOperation(requested: Requested): GlTexture? {
        val focusMode = focusSettings.focusMode
        if (focusMode == FocusSettings.MODE.NO_FOCUS) {
            // The request is recycled as soon as the source has been read; the texture is returned
            // as is.
            val sourceRequest = Request.generateSourceRequest(requested)
            val texture = requestSourceAsTexture(sourceRequest)
            sourceRequest.recycle()
            return texture
        } else {
            // This copy must come before updateSourceAsMipMap, which sizes its steps from
            // imageRect.
            imageRect.set(showState.imageRect)
            updateSourceAsMipMap(requested)

            // The TransformedVector gets the image transformation and image size first and the
            // relative focus values after. The blur methods can then read the focus position,
            // radii and rotation in source coordinates. The pooled transformation is recycled once
            // it has been applied.
            val scaleContext = TransformedVector.obtain()
            val imageTransformation = transformSettings.obtainImageTransformation()
            scaleContext.updateTransformation(imageTransformation, imageRect.width(), imageRect.height())
            imageTransformation.recycle()
            scaleContext.setRelativeSource(focusSettings.focusX, focusSettings.focusY, focusSettings.focusInnerRadius,
                focusSettings.focusOuterRadius, focusSettings.focusAngle)

            val imgWidth = imageRect.width()
            val imgHeight = imageRect.height()
            // Example: a 2000 x 1500 image gives a maxBlurRadius of 1500 / 20 = 75.
            val maxBlurRadius = min(imgWidth, imgHeight) / MAX_BLUR_RADIUS_DIVIDER

            // With intensity 0.5, this is 75 * 0.5 + 1 = 38.5. The added 1 means intensity 0 still
            // passes a radius of 1.
            val blurRadius = (maxBlurRadius * focusSettings.intensity) + 1


            // Each blur draws into frameBufferTexture and returns nothing. scaleContext is
            // recycled only after the chosen blur finishes, because three of the blurs read from
            // it.
            when (focusMode) {
                FocusSettings.MODE.RADIAL -> blurRadial(blurRadius, requested.region, scaleContext)
                FocusSettings.MODE.LINEAR -> blurLinear(blurRadius, requested.region, scaleContext)
                FocusSettings.MODE.MIRRORED -> blurMirrored(blurRadius, requested.region, scaleContext)
                FocusSettings.MODE.GAUSSIAN -> blurGaussian(blurRadius, requested.region)
                FocusSettings.MODE.NO_FOCUS -> throw IllegalStateException()
            }
            scaleContext.recycle()
            return frameBufferTexture
        }
    }

    /**
     * Blurs the whole region with only a radius and no focus geometry. The program is configured
     * with the source texture's level count before use(), and the uniforms set after use() stay in
     * force for both passes.
     */
    @WorkerThread
    @Suppress("SameParameterValue")
    protected fun blurGaussian(blurRadius: Float, regionRect: MultiRect) {
        gaussianBlurProgram.setProgramConfig(virtualTextureType = VirtualTextureType.TEXTURE_CHOICE, lodCount = sourceVirtualMipMapTexture.lodCount)
        gaussianBlurProgram.apply {
            use()

            setChunkWorldCords(regionRect, imageRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            setUniformTexSize(sourceVirtualMipMapTexture.width.toFloat(), sourceVirtualMipMapTexture.height.toFloat())
            setUniformBlurRadius(blurRadius)
            // First pass: each pre-step level is recomputed from the source texture's size, border
            // and step count by the same rules as updateSourceAsMipMap, so both textures share one
            // layout. Each level is drawn by blurring the source with delta (DELTA, DELTA).
            sourceVirtualMipMapTexture.also { mipMapTexture ->
                preStepVirtualMipMapTexture.apply {
                    offset = mipMapTexture.offset
                    lodSteps = mipMapTexture.lodSteps
                    val maxOffset = offset * (1 shl lodSteps)
                    val neededRange = maxOffset + max(mipMapTexture.width, mipMapTexture.height)
                    // At most 8 lod levels are used
                    lodCount = 8.butMax(ceil(log2((neededRange / (GlTexture.maxTextureSize / 2.0)).butMin(1.0))).toInt() + 1)
                    virtualWidth = mipMapTexture.width
                    virtualHeight = mipMapTexture.height
                    // Same helper-level rule as for the source: the last level stands in for any
                    // steps beyond lodCount.
                    val useMipMapHelpLod = lodSteps > lodCount

                    repeat(lodCount) { currentLod ->
                        val lodRequestSamplingScale = 1 shl currentLod
                        val useMipMapHelper = useMipMapHelpLod && currentLod == (lodCount - 1)
                        val tempOffset = if (useMipMapHelper) {
                            offset * (1 shl (lodSteps - currentLod))
                        } else {
                            offset
                        }
                        val currentWidth = ((tempOffset * 2) + mipMapTexture.width / lodRequestSamplingScale).butMin(1)
                        val currentHeight = ((tempOffset * 2) + mipMapTexture.height / lodRequestSamplingScale).butMin(1)

                        lodRectValues[0 + currentLod * 4] = currentWidth
                        lodRectValues[1 + currentLod * 4] = currentHeight
                        lodRectValues[2 + currentLod * 4] = tempOffset
                        lodRectValues[3 + currentLod * 4] = tempOffset * 2

                        frameBuffers[currentLod].apply {
                            if (lodCount == 1) {
                                setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                            } else {
                                if (useMipMapHelper) {
                                    setBehave(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    setBehave(GLES20.GL_LINEAR)
                                }
                            }
                            changeSize(currentWidth, currentHeight)
                            try {
                                startRecord(true, 0)

                                StepInfo.obtain().apply {
                                    xRes = currentWidth
                                    yRes = currentHeight
                                    offsetTop = tempOffset * lodRequestSamplingScale
                                    offsetLeft = tempOffset * lodRequestSamplingScale
                                    offsetRight = tempOffset * lodRequestSamplingScale
                                    offsetBottom = tempOffset * lodRequestSamplingScale
                                    sourceSample = lodRequestSamplingScale
                                    relativeOffsetTop = tempOffset.toFloat() / currentHeight
                                    relativeOffsetLeft = tempOffset.toFloat() / currentWidth
                                    relativeOffsetRight = tempOffset.toFloat() / currentWidth
                                    relativeOffsetBottom = tempOffset.toFloat() / currentHeight
                                }.also { tempStepInfoObject ->
                                    setOffset(tempStepInfoObject.relativeOffsetLeft, tempStepInfoObject.relativeOffsetTop, tempStepInfoObject.relativeOffsetRight, tempStepInfoObject.relativeOffsetBottom)
                                    setUniformDelta(DELTA, DELTA)
                                    setUniformImage(mipMapTexture)
                                    blitToViewPort()
                                    tempStepInfoObject.recycle()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                stopRecord()
                            }
                        }
                    }

                    for (index in lodCount until 8) {
                        lodRectValues[0 + index * 4] = lodRectValues[0 + (lodCount - 1) * 4]
                        lodRectValues[1 + index * 4] = lodRectValues[1 + (lodCount - 1) * 4]
                        lodRectValues[2 + index * 4] = lodRectValues[2 + (lodCount - 1) * 4]
                        lodRectValues[3 + index * 4] = lodRectValues[3 + (lodCount - 1) * 4]
                    }
                }
            }

            // Second pass: reads the pre-step levels with zero offsets and writes one image into
            // frameBufferTexture. The x part of the delta is negated, so the two passes use (0.5,
            // 0.5) and then (-0.5, 0.5).
            frameBufferTexture.apply {
                try {
                    startRecord(true, 0)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformImage(preStepVirtualMipMapTexture)
                    setUniformDelta(-DELTA, DELTA)
                    blitToViewPort()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stopRecord()
                }
            }
        }
    }

    /**
     * Radial focus: reads the focus centre, the size from sourceWidth and a gradient width from
     * scaleContext. These are set on the radial program before the same two passes as
     * blurGaussian.
     */
    @WorkerThread
    @Suppress("SameParameterValue")
    protected fun blurRadial(blurRadius: Float, regionRect: MultiRect, scaleContext: TransformedVector) {
        val posX = scaleContext.sourcePositionX
        val posY = scaleContext.sourcePositionY
        val radius = scaleContext.sourceWidth
        // Example: sourceWidth 100 and sourceHeight 300 give a gradient size of 200.
        val gradientRadius = scaleContext.sourceHeight - scaleContext.sourceWidth

        radialBlurProgram.setProgramConfig(virtualTextureType = VirtualTextureType.TEXTURE_CHOICE, lodCount = sourceVirtualMipMapTexture.lodCount)
        radialBlurProgram.apply {
            use()

            setChunkWorldCords(regionRect, imageRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            setUniformTexSize(sourceVirtualMipMapTexture.width.toFloat(), sourceVirtualMipMapTexture.height.toFloat())
            setUniformBlurRadius(blurRadius)
            setUniformSize(radius)
            setUniformGradientSize(gradientRadius)
            setUniformStartPosition(posX, posY)

            // Same pre-step layout and first pass as blurGaussian, with delta (DELTA, DELTA), but
            // with the radial uniforms above in force.
            sourceVirtualMipMapTexture.also { mipMapTexture ->
                preStepVirtualMipMapTexture.apply {
                    offset = mipMapTexture.offset
                    lodSteps = mipMapTexture.lodSteps
                    val maxOffset = offset * (1 shl lodSteps)
                    val neededRange = maxOffset + max(mipMapTexture.width, mipMapTexture.height)
                    // At most 8 lod levels are used
                    lodCount = 8.butMax(ceil(log2((neededRange / (GlTexture.maxTextureSize / 2.0)).butMin(1.0))).toInt() + 1)
                    virtualWidth = mipMapTexture.width
                    virtualHeight = mipMapTexture.height
                    val useMipMapHelpLod = lodSteps > lodCount

                    repeat(lodCount) { currentLod ->
                        val lodRequestSamplingScale = 1 shl currentLod
                        val useMipMapHelper = useMipMapHelpLod && currentLod == (lodCount - 1)
                        val tempOffset = if (useMipMapHelper) {
                            offset * (1 shl (lodSteps - currentLod))
                        } else {
                            offset
                        }
                        val currentWidth = ((tempOffset * 2) + mipMapTexture.width / lodRequestSamplingScale).butMin(1)
                        val currentHeight = ((tempOffset * 2) + mipMapTexture.height / lodRequestSamplingScale).butMin(1)

                        lodRectValues[0 + currentLod * 4] = currentWidth
                        lodRectValues[1 + currentLod * 4] = currentHeight
                        lodRectValues[2 + currentLod * 4] = tempOffset
                        lodRectValues[3 + currentLod * 4] = tempOffset * 2

                        frameBuffers[currentLod].apply {
                            if (lodCount == 1) {
                                setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                            } else {
                                if (useMipMapHelper) {
                                    setBehave(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    setBehave(GLES20.GL_LINEAR)
                                }
                            }
                            changeSize(currentWidth, currentHeight)
                            try {
                                startRecord(true, 0)

                                StepInfo.obtain().apply {
                                    xRes = currentWidth
                                    yRes = currentHeight
                                    offsetTop = tempOffset * lodRequestSamplingScale
                                    offsetLeft = tempOffset * lodRequestSamplingScale
                                    offsetRight = tempOffset * lodRequestSamplingScale
                                    offsetBottom = tempOffset * lodRequestSamplingScale
                                    sourceSample = lodRequestSamplingScale
                                    relativeOffsetTop = tempOffset.toFloat() / currentHeight
                                    relativeOffsetLeft = tempOffset.toFloat() / currentWidth
                                    relativeOffsetRight = tempOffset.toFloat() / currentWidth
                                    relativeOffsetBottom = tempOffset.toFloat() / currentHeight
                                }.also { tempStepInfoObject ->
                                    setOffset(tempStepInfoObject.relativeOffsetLeft, tempStepInfoObject.relativeOffsetTop, tempStepInfoObject.relativeOffsetRight, tempStepInfoObject.relativeOffsetBottom)
                                    setUniformImage(mipMapTexture)
                                    setUniformDelta(DELTA, DELTA)
                                    blitToViewPort()
                                    tempStepInfoObject.recycle()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                stopRecord()
                            }
                        }
                    }

                    for (index in lodCount until 8) {
                        lodRectValues[0 + index * 4] = lodRectValues[0 + (lodCount - 1) * 4]
                        lodRectValues[1 + index * 4] = lodRectValues[1 + (lodCount - 1) * 4]
                        lodRectValues[2 + index * 4] = lodRectValues[2 + (lodCount - 1) * 4]
                        lodRectValues[3 + index * 4] = lodRectValues[3 + (lodCount - 1) * 4]
                    }
                }
            }

            // Second pass as in blurGaussian: pre-step levels into the output with zero offsets
            // and the x part of the delta negated.
            frameBufferTexture.apply {
                try {
                    startRecord(true, 0)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformImage(preStepVirtualMipMapTexture)
                    setUniformDelta(-DELTA, DELTA)
                    blitToViewPort()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stopRecord()
                }
            }
        }
    }

    /**
     * Mirrored focus: turns the focus point and rotation into two points on the band's centre
     * line. It then runs the same two passes with the mirrored program, which also receives the
     * size and gradient width.
     */
    @WorkerThread
    @Suppress("SameParameterValue")
    protected fun blurMirrored(blurRadius: Float, regionRect: MultiRect, scaleContext: TransformedVector) {
        val posX = scaleContext.sourcePositionX
        val posY = scaleContext.sourcePositionY
        val rotation = scaleContext.sourceRotation
        val radius = scaleContext.sourceWidth
        val gradientRadius = scaleContext.sourceHeight - scaleContext.sourceWidth

        // The shared array is overwritten on each call. Blur calls must therefore run one at a
        // time on this instance.
        // The two points sit 1000 px left and right of the focus. After rotation they set the
        // direction of the band's centre line. Only the direction matters here, not the distance.
        dualPosition[0] = posX - 1000
        dualPosition[1] = posY
        dualPosition[2] = posX + 1000
        dualPosition[3] = posY
        // Rotating about the focus keeps the focus midway between the two points. For example,
        // focus (500, 400) gives (-500, 400) and (1500, 400) before rotation.
        val tempRotation = Transformation.obtain()
        tempRotation.setRotate(rotation, posX, posY)
        tempRotation.mapPoints(dualPosition)
        // The Transformation goes back to its pool right after mapping, so only the mapped points
        // in dualPosition are used later.
        tempRotation.recycle()


        mirroredBlurProgram.setProgramConfig(virtualTextureType = VirtualTextureType.TEXTURE_CHOICE, lodCount = sourceVirtualMipMapTexture.lodCount)
        mirroredBlurProgram.apply {
            use()

            setChunkWorldCords(regionRect, imageRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            setUniformTexSize(sourceVirtualMipMapTexture.width.toFloat(), sourceVirtualMipMapTexture.height.toFloat())
            setUniformBlurRadius(blurRadius)
            setUniformSize(radius)
            setUniformGradientSize(gradientRadius)
            setUniformStartPosition(dualPosition[0], dualPosition[1])
            setUniformEndPosition(dualPosition[2], dualPosition[3])

            // First pass into the pre-step levels, as in blurGaussian, with the mirrored uniforms
            // in force.
            sourceVirtualMipMapTexture.also { mipMapTexture ->
                preStepVirtualMipMapTexture.apply {
                    offset = mipMapTexture.offset
                    lodSteps = mipMapTexture.lodSteps
                    val maxOffset = offset * (1 shl lodSteps)
                    val neededRange = maxOffset + max(mipMapTexture.width, mipMapTexture.height)
                    // At most 8 lod levels are used
                    lodCount = 8.butMax(ceil(log2((neededRange / (GlTexture.maxTextureSize / 2.0)).butMin(1.0))).toInt() + 1)
                    virtualWidth = mipMapTexture.width
                    virtualHeight = mipMapTexture.height
                    val useMipMapHelpLod = lodSteps > lodCount

                    repeat(lodCount) { currentLod ->
                        val lodRequestSamplingScale = 1 shl currentLod
                        val useMipMapHelper = useMipMapHelpLod && currentLod == (lodCount - 1)
                        val tempOffset = if (useMipMapHelper) {
                            offset * (1 shl (lodSteps - currentLod))
                        } else {
                            offset
                        }
                        val currentWidth = ((tempOffset * 2) + mipMapTexture.width / lodRequestSamplingScale).butMin(1)
                        val currentHeight = ((tempOffset * 2) + mipMapTexture.height / lodRequestSamplingScale).butMin(1)

                        lodRectValues[0 + currentLod * 4] = currentWidth
                        lodRectValues[1 + currentLod * 4] = currentHeight
                        lodRectValues[2 + currentLod * 4] = tempOffset
                        lodRectValues[3 + currentLod * 4] = tempOffset * 2

                        frameBuffers[currentLod].apply {
                            if (lodCount == 1) {
                                setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                            } else {
                                if (useMipMapHelper) {
                                    setBehave(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    setBehave(GLES20.GL_LINEAR)
                                }
                            }
                            changeSize(currentWidth, currentHeight)
                            try {
                                startRecord(true, 0)

                                StepInfo.obtain().apply {
                                    xRes = currentWidth
                                    yRes = currentHeight
                                    offsetTop = tempOffset * lodRequestSamplingScale
                                    offsetLeft = tempOffset * lodRequestSamplingScale
                                    offsetRight = tempOffset * lodRequestSamplingScale
                                    offsetBottom = tempOffset * lodRequestSamplingScale
                                    sourceSample = lodRequestSamplingScale
                                    relativeOffsetTop = tempOffset.toFloat() / currentHeight
                                    relativeOffsetLeft = tempOffset.toFloat() / currentWidth
                                    relativeOffsetRight = tempOffset.toFloat() / currentWidth
                                    relativeOffsetBottom = tempOffset.toFloat() / currentHeight
                                }.also { tempStepInfoObject ->
                                    setOffset(tempStepInfoObject.relativeOffsetLeft, tempStepInfoObject.relativeOffsetTop, tempStepInfoObject.relativeOffsetRight, tempStepInfoObject.relativeOffsetBottom)
                                    setUniformDelta(DELTA, DELTA)
                                    setUniformImage(mipMapTexture)
                                    blitToViewPort()
                                    tempStepInfoObject.recycle()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                stopRecord()
                            }
                        }
                    }

                    for (index in lodCount until 8) {
                        lodRectValues[0 + index * 4] = lodRectValues[0 + (lodCount - 1) * 4]
                        lodRectValues[1 + index * 4] = lodRectValues[1 + (lodCount - 1) * 4]
                        lodRectValues[2 + index * 4] = lodRectValues[2 + (lodCount - 1) * 4]
                        lodRectValues[3 + index * 4] = lodRectValues[3 + (lodCount - 1) * 4]
                    }
                }
            }

            // Second pass into frameBufferTexture, with zero offsets and the x part of the delta
            // negated.
            frameBufferTexture.apply {
                try {
                    startRecord(true, 0)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(-DELTA, DELTA)
                    setUniformImage(preStepVirtualMipMapTexture)
                    blitToViewPort()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stopRecord()
                }
            }
        }
    }

    /**
     * Linear focus: the start point is the focus, and the end point lies gradientRadius away in
     * the rotated direction. Unlike the radial and mirrored programs, this program gets no size
     * uniform.
     */
    @WorkerThread
    @Suppress("SameParameterValue")
    protected fun blurLinear(blurRadius: Float, regionRect: MultiRect, scaleContext: TransformedVector) {
        val posX = scaleContext.sourcePositionX
        val posY = scaleContext.sourcePositionY
        val rotation = scaleContext.sourceRotation
        val gradientRadius = scaleContext.sourceHeight - scaleContext.sourceWidth

        // Before rotation, the end point sits gradientRadius above the focus in y. Focus (500,
        // 400) with a gradient of 200 gives an end of (500, 200). Rotating about the focus leaves
        // the start fixed and keeps the distance at 200.
        dualPosition[0] = posX
        dualPosition[1] = posY
        dualPosition[2] = posX
        dualPosition[3] = posY - gradientRadius
        val tempRotation = Transformation.obtain()
        tempRotation.setRotate(rotation, posX, posY)
        tempRotation.mapPoints(dualPosition)
        tempRotation.recycle()


        linearBlurProgram.setProgramConfig(virtualTextureType = VirtualTextureType.TEXTURE_CHOICE, lodCount = sourceVirtualMipMapTexture.lodCount)
        linearBlurProgram.apply {
            use()

            setChunkWorldCords(regionRect, imageRect, sourceVirtualMipMapTexture.width, sourceVirtualMipMapTexture.height)
            setUniformTexSize(sourceVirtualMipMapTexture.width.toFloat(), sourceVirtualMipMapTexture.height.toFloat())
            setUniformBlurRadius(blurRadius)
            setUniformStartPosition(dualPosition[0], dualPosition[1])
            setUniformEndPosition(dualPosition[2], dualPosition[3])

            // First pass into the pre-step levels, as in blurGaussian, with the linear start and
            // end positions in force.
            sourceVirtualMipMapTexture.also { mipMapTexture ->
                preStepVirtualMipMapTexture.apply {
                    offset = mipMapTexture.offset
                    lodSteps = mipMapTexture.lodSteps
                    val maxOffset = offset * (1 shl lodSteps)
                    val neededRange = maxOffset + max(mipMapTexture.width, mipMapTexture.height)
                    // At most 8 lod levels are used
                    lodCount = 8.butMax(ceil(log2((neededRange / (GlTexture.maxTextureSize / 2.0)).butMin(1.0))).toInt() + 1)
                    virtualWidth = mipMapTexture.width
                    virtualHeight = mipMapTexture.height
                    val useMipMapHelpLod = lodSteps > lodCount

                    repeat(lodCount) { currentLod ->
                        val lodRequestSamplingScale = 1 shl currentLod
                        val useMipMapHelper = useMipMapHelpLod && currentLod == (lodCount - 1)
                        val tempOffset = if (useMipMapHelper) {
                            offset * (1 shl (lodSteps - currentLod))
                        } else {
                            offset
                        }
                        val currentWidth = ((tempOffset * 2) + mipMapTexture.width / lodRequestSamplingScale).butMin(1)
                        val currentHeight = ((tempOffset * 2) + mipMapTexture.height / lodRequestSamplingScale).butMin(1)

                        lodRectValues[0 + currentLod * 4] = currentWidth
                        lodRectValues[1 + currentLod * 4] = currentHeight
                        lodRectValues[2 + currentLod * 4] = tempOffset
                        lodRectValues[3 + currentLod * 4] = tempOffset * 2

                        frameBuffers[currentLod].apply {
                            if (lodCount == 1) {
                                setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                            } else {
                                if (useMipMapHelper) {
                                    setBehave(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    setBehave(GLES20.GL_LINEAR)
                                }
                            }
                            changeSize(currentWidth, currentHeight)
                            try {
                                startRecord(true, 0)

                                StepInfo.obtain().apply {
                                    xRes = currentWidth
                                    yRes = currentHeight
                                    offsetTop = tempOffset * lodRequestSamplingScale
                                    offsetLeft = tempOffset * lodRequestSamplingScale
                                    offsetRight = tempOffset * lodRequestSamplingScale
                                    offsetBottom = tempOffset * lodRequestSamplingScale
                                    sourceSample = lodRequestSamplingScale
                                    relativeOffsetTop = tempOffset.toFloat() / currentHeight
                                    relativeOffsetLeft = tempOffset.toFloat() / currentWidth
                                    relativeOffsetRight = tempOffset.toFloat() / currentWidth
                                    relativeOffsetBottom = tempOffset.toFloat() / currentHeight
                                }.also { tempStepInfoObject ->
                                    setOffset(tempStepInfoObject.relativeOffsetLeft, tempStepInfoObject.relativeOffsetTop, tempStepInfoObject.relativeOffsetRight, tempStepInfoObject.relativeOffsetBottom)
                                    setUniformDelta(DELTA, DELTA)
                                    setUniformImage(mipMapTexture)
                                    blitToViewPort()
                                    tempStepInfoObject.recycle()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                stopRecord()
                            }
                        }
                    }

                    for (index in lodCount until 8) {
                        lodRectValues[0 + index * 4] = lodRectValues[0 + (lodCount - 1) * 4]
                        lodRectValues[1 + index * 4] = lodRectValues[1 + (lodCount - 1) * 4]
                        lodRectValues[2 + index * 4] = lodRectValues[2 + (lodCount - 1) * 4]
                        lodRectValues[3 + index * 4] = lodRectValues[3 + (lodCount - 1) * 4]
                    }
                }
            }

            // Second pass into frameBufferTexture, with zero offsets and the x part of the delta
            // negated.
            frameBufferTexture.apply {
                try {
                    startRecord(true, 0)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(-DELTA, DELTA)
                    setUniformImage(preStepVirtualMipMapTexture)
                    blitToViewPort()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stopRecord()
                }
            }
        }
    }

    /**
     * MAX_BLUR_RADIUS_DIVIDER caps the blur radius at one twentieth of the shorter image side and
     * also enters maxLod. EXPORT_BLUR_STEPS is the export border in texels per level and also
     * divides maxLod. DELTA is the magnitude passed to setUniformDelta in both passes.
     */
    companion object {
        const val MAX_BLUR_RADIUS_DIVIDER = 20
        private const val EXPORT_BLUR_STEPS = 5
        private const val DELTA = 0.5f
    }
}
