package network.model

/*
 * UiNode names its styling, transition and content blocks by role; these are the wire classes
 * that play each role.
 */

/** Styles of a Row and of a ScrollableRow. */
typealias RowStylingProperties = RowStyle

typealias ScrollableRowStylingProperties = RowStyle

/** Styles of a Column and of a ScrollableColumn. */
typealias ColumnStylingProperties = ColumnStyle

typealias ScrollableColumnStylingProperties = ScrollableColumnStyle

typealias ZStackStylingProperties = ZStackStyle

typealias OverlayStylingProperties = OverlayStyles

typealias BasicTextStylingProperties = BasicTextStyle

typealias RichTextStylingProperties = RichTextStyle

/** DataImage and StaticImage share one image style. */
typealias ImageStylingProperties = DataImageStyles

typealias ImageTransitions = DataImageTransitions

/** DataIcon and StaticIcon share one icon style. */
typealias IconStylingProperties = DataIconStyles

typealias IconTransitions = DataIconTransitions

typealias LinkStylingProperties = StaticLinkStyles

/** Background of a BottomSheet. */
typealias BackgroundElement = BackgroundStylingProperties

/** Styles and transitions of a ScrollableStack, which stacks its children in a scrolling column. */
typealias StylingProperties = ScrollableColumnStyle

typealias TransitionProperties = ScrollableColumnTransitions

/** The states of a When node: its predicates, the children shown when they hold, and how they show or hide. */
typealias WhenStates = WhenModel<UiNode, WhenPredicate>

typealias ProgressIndicator = ProgressIndicatorModel<WhenPredicate>

typealias ProgressControl = ProgressControlModel<UiNode, WhenPredicate>

/** One node of a RichText: its text value, link target and styles. */
typealias RichTextNode = RichTextModel<WhenPredicate>
