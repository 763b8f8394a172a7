/*
 * Integer id constants in two groups. The first group is numbered literals named by a letter, a
 * case and an optional 0 or 1 suffix. The second group is aliases that copy R.id fields. Read
 * series by series in the order lower, upper, lower 0, upper 0, lower 1, upper 1, the literals
 * form one strictly rising sequence. So no two of them are equal, and all can appear as cases of
 * one switch.
 */
package com.pb.editorial;

public final class ResourceIds {
    /**
     * Plain upper-case series, A to Z, rising from 2131296536 here to 2131296815 at resourceIdZ.
     * Because these are static final int literals, javac copies their values into every class that
     * reads them. A changed value reaches those classes only once they are recompiled.
     */
    public static final int resourceIdA = 2131296536;

    /**
     * Upper-case 0 series, A0 to Z0, from 2131297129 to 2131297331. It starts above the lower-case
     * 0 series, which ends at 2131297117.
     */
    public static final int resourceIdA0 = 2131297129;

    /**
     * Upper-case 1 series, starting at 2131297437, one above resourceIdLowerZ1. It runs to
     * 2131297617 at resourceIdQ1.
     */
    public static final int resourceIdA1 = 2131297437;

    public static final int resourceIdB = 2131296541;

    public static final int resourceIdB0 = 2131297134;

    public static final int resourceIdB1 = 2131297438;

    public static final int resourceIdC = 2131296553;

    public static final int resourceIdC0 = 2131297135;

    public static final int resourceIdC1 = 2131297439;

    public static final int resourceIdD = 2131296567;

    public static final int resourceIdD0 = 2131297140;

    public static final int resourceIdD1 = 2131297441;

    public static final int resourceIdE = 2131296568;

    public static final int resourceIdE0 = 2131297141;

    public static final int resourceIdE1 = 2131297442;

    public static final int resourceIdF = 2131296569;

    public static final int resourceIdF0 = 2131297142;

    public static final int resourceIdF1 = 2131297443;

    public static final int resourceIdG = 2131296574;

    public static final int resourceIdG0 = 2131297143;

    public static final int resourceIdG1 = 2131297444;

    public static final int resourceIdH = 2131296591;

    public static final int resourceIdH0 = 2131297144;

    public static final int resourceIdH1 = 2131297533;

    public static final int resourceIdI = 2131296594;

    public static final int resourceIdI0 = 2131297156;

    public static final int resourceIdI1 = 2131297538;

    public static final int resourceIdJ = 2131296596;

    public static final int resourceIdJ0 = 2131297157;

    public static final int resourceIdJ1 = 2131297569;

    public static final int resourceIdK = 2131296621;

    public static final int resourceIdK0 = 2131297159;

    public static final int resourceIdK1 = 2131297571;

    public static final int resourceIdL = 2131296659;

    public static final int resourceIdL0 = 2131297163;

    public static final int resourceIdL1 = 2131297572;

    public static final int resourceIdM = 2131296686;

    public static final int resourceIdM0 = 2131297169;

    public static final int resourceIdM1 = 2131297578;

    public static final int resourceIdN = 2131296690;

    public static final int resourceIdN0 = 2131297170;

    public static final int resourceIdN1 = 2131297599;

    public static final int resourceIdO = 2131296696;

    public static final int resourceIdO0 = 2131297172;

    public static final int resourceIdO1 = 2131297600;

    public static final int resourceIdP = 2131296697;

    public static final int resourceIdP0 = 2131297190;

    public static final int resourceIdP1 = 2131297616;

    public static final int resourceIdQ = 2131296702;

    public static final int resourceIdQ0 = 2131297191;

    public static final int resourceIdQ1 = 2131297617;

    /**
     * From R onward the upper-case letters have only a plain and a 0 constant. There is no R1
     * through Z1.
     */
    public static final int resourceIdR = 2131296703;

    public static final int resourceIdR0 = 2131297226;

    public static final int resourceIdS = 2131296704;

    public static final int resourceIdS0 = 2131297228;

    public static final int resourceIdT = 2131296731;

    public static final int resourceIdT0 = 2131297229;

    public static final int resourceIdU = 2131296740;

    public static final int resourceIdU0 = 2131297230;

    public static final int resourceIdV = 2131296756;

    public static final int resourceIdV0 = 2131297250;

    public static final int resourceIdW = 2131296797;

    public static final int resourceIdW0 = 2131297251;

    public static final int resourceIdX = 2131296808;

    public static final int resourceIdX0 = 2131297263;

    public static final int resourceIdY = 2131296812;

    public static final int resourceIdY0 = 2131297329;

    public static final int resourceIdZ = 2131296815;

    public static final int resourceIdZ0 = 2131297331;

    /**
     * Lower-case plain series, 2131296362 to 2131296525, the lowest values here. resourceIdLowerZ
     * still sits below resourceIdA at 2131296536.
     */
    public static final int resourceIdLowerA = 2131296362;

    /**
     * Lower-case 0 series starts at 2131296816, one above resourceIdZ, and runs to 2131297117 at
     * resourceIdLowerZ0.
     */
    public static final int resourceIdLowerA0 = 2131296816;

    /**
     * Lower-case 1 series runs from 2131297362 to 2131297436 and, unlike the upper-case 1 series,
     * covers all 26 letters.
     */
    public static final int resourceIdLowerA1 = 2131297362;

    public static final int resourceIdLowerB = 2131296363;

    public static final int resourceIdLowerB0 = 2131296821;

    public static final int resourceIdLowerB1 = 2131297381;

    public static final int resourceIdLowerC = 2131296386;

    public static final int resourceIdLowerC0 = 2131296822;

    public static final int resourceIdLowerC1 = 2131297384;

    public static final int resourceIdLowerD = 2131296388;

    public static final int resourceIdLowerD0 = 2131296823;

    public static final int resourceIdLowerD1 = 2131297385;

    public static final int resourceIdLowerE = 2131296389;

    public static final int resourceIdLowerE0 = 2131296824;

    public static final int resourceIdLowerE1 = 2131297388;

    public static final int resourceIdLowerF = 2131296395;

    public static final int resourceIdLowerF0 = 2131296830;

    public static final int resourceIdLowerF1 = 2131297390;

    public static final int resourceIdLowerG = 2131296399;

    public static final int resourceIdLowerG0 = 2131296831;

    public static final int resourceIdLowerG1 = 2131297404;

    public static final int resourceIdLowerH = 2131296400;

    public static final int resourceIdLowerH0 = 2131296844;

    public static final int resourceIdLowerH1 = 2131297408;

    public static final int resourceIdLowerI = 2131296409;

    public static final int resourceIdLowerI0 = 2131296858;

    public static final int resourceIdLowerI1 = 2131297410;

    public static final int resourceIdLowerJ = 2131296446;

    public static final int resourceIdLowerJ0 = 2131296883;

    public static final int resourceIdLowerJ1 = 2131297411;

    public static final int resourceIdLowerK = 2131296447;

    public static final int resourceIdLowerK0 = 2131296893;

    public static final int resourceIdLowerK1 = 2131297412;

    public static final int resourceIdLowerL = 2131296466;

    public static final int resourceIdLowerL0 = 2131296895;

    public static final int resourceIdLowerL1 = 2131297413;

    public static final int resourceIdLowerM = 2131296467;

    public static final int resourceIdLowerM0 = 2131296898;

    public static final int resourceIdLowerM1 = 2131297414;

    public static final int resourceIdLowerN = 2131296468;

    public static final int resourceIdLowerN0 = 2131296899;

    public static final int resourceIdLowerN1 = 2131297415;

    public static final int resourceIdLowerO = 2131296469;

    public static final int resourceIdLowerO0 = 2131296900;

    public static final int resourceIdLowerO1 = 2131297416;

    public static final int resourceIdLowerP = 2131296470;

    public static final int resourceIdLowerP0 = 2131296902;

    public static final int resourceIdLowerP1 = 2131297417;

    public static final int resourceIdLowerQ = 2131296472;

    public static final int resourceIdLowerQ0 = 2131296903;

    public static final int resourceIdLowerQ1 = 2131297418;

    public static final int resourceIdLowerR = 2131296474;

    public static final int resourceIdLowerR0 = 2131296904;

    public static final int resourceIdLowerR1 = 2131297419;

    public static final int resourceIdLowerS = 2131296476;

    public static final int resourceIdLowerS0 = 2131296908;

    public static final int resourceIdLowerS1 = 2131297420;

    public static final int resourceIdLowerT = 2131296477;

    public static final int resourceIdLowerT0 = 2131296956;

    public static final int resourceIdLowerT1 = 2131297428;

    public static final int resourceIdLowerU = 2131296478;

    public static final int resourceIdLowerU0 = 2131296962;

    public static final int resourceIdLowerU1 = 2131297429;

    public static final int resourceIdLowerV = 2131296479;

    public static final int resourceIdLowerV0 = 2131297010;

    public static final int resourceIdLowerV1 = 2131297430;

    public static final int resourceIdLowerW = 2131296480;

    public static final int resourceIdLowerW0 = 2131297016;

    public static final int resourceIdLowerW1 = 2131297432;

    public static final int resourceIdLowerX = 2131296481;

    public static final int resourceIdLowerX0 = 2131297024;

    public static final int resourceIdLowerX1 = 2131297434;

    public static final int resourceIdLowerY = 2131296505;

    public static final int resourceIdLowerY0 = 2131297115;

    public static final int resourceIdLowerY1 = 2131297435;

    public static final int resourceIdLowerZ = 2131296525;

    public static final int resourceIdLowerZ0 = 2131297117;

    public static final int resourceIdLowerZ1 = 2131297436;

    // Named view ids, as the screens use them.
    public static final int ab_layout = R.id.ab_layout;
    /**
     * Each alias below reads the R.id field spelled like its own name, except sectionList.
     * Renaming an alias leaves the resource it reads unchanged.
     */
    public static final int actionImageButton = R.id.actionImageButton;
    public static final int actionTextButton = R.id.actionTextButton;
    public static final int agree_button = R.id.agree_button;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int apple_btn = R.id.apple_btn;
    public static final int avatarError = R.id.avatarError;
    public static final int avatarImage = R.id.avatarImage;
    public static final int backImageButton = R.id.backImageButton;
    public static final int backTextButton = R.id.backTextButton;
    /**
     * back_btn and back_button read two different R.id fields. They are interchangeable only if R
     * gives them equal values.
     */
    public static final int back_btn = R.id.back_btn;
    public static final int back_button = R.id.back_button;
    public static final int cancelButton = R.id.cancelButton;
    public static final int captionText = R.id.captionText;
    public static final int cardImage = R.id.cardImage;
    public static final int cbOption = R.id.cbOption;
    public static final int changeAvatarText = R.id.changeAvatarText;
    public static final int checkboxError = R.id.checkboxError;
    public static final int cityGuideButton = R.id.cityGuideButton;
    public static final int closeButton = R.id.closeButton;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int confirmButton = R.id.confirmButton;
    public static final int dayPicker = R.id.dayPicker;
    public static final int divider = R.id.divider;
    public static final int emptyImage = R.id.emptyImage;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyText = R.id.emptyText;
    public static final int etAnswer = R.id.etAnswer;
    public static final int facebook_btn = R.id.facebook_btn;
    public static final int favoriteButton = R.id.favoriteButton;
    public static final int fieldAnswer = R.id.fieldAnswer;
    public static final int fieldDescription = R.id.fieldDescription;
    public static final int fieldError = R.id.fieldError;
    public static final int fieldIcon = R.id.fieldIcon;
    public static final int fieldTitle = R.id.fieldTitle;
    public static final int galleryRecyclerView = R.id.galleryRecyclerView;
    public static final int imageView = R.id.imageView;
    public static final int imageViewSelected = R.id.imageViewSelected;
    public static final int inputLayout = R.id.inputLayout;
    public static final int iv_search = R.id.iv_search;
    public static final int iv_shopping_banner = R.id.iv_shopping_banner;
    public static final int labelText = R.id.labelText;
    public static final int learn_more_button = R.id.learn_more_button;
    public static final int linearLayoutLayout = R.id.linearLayoutLayout;
    public static final int ll_offers_container = R.id.ll_offers_container;
    public static final int loadingProgressBar = R.id.loadingProgressBar;
    public static final int login_firebase_btn = R.id.login_firebase_btn;
    public static final int membershipButton = R.id.membershipButton;
    public static final int monthPicker = R.id.monthPicker;
    public static final int nameText = R.id.nameText;
    public static final int next_btn = R.id.next_btn;
    public static final int offerImage = R.id.offerImage;
    public static final int offers_list = R.id.offers_list;
    public static final int pb_loading = R.id.pb_loading;
    public static final int placeholderLayout = R.id.placeholderLayout;
    public static final int priceText = R.id.priceText;
    /**
     * progressBar and progress_bar come from separate R.id fields. Code finding one view cannot
     * count on the other id matching it.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int register_btn = R.id.register_btn;
    public static final int reminderText = R.id.reminderText;
    public static final int rv_offers = R.id.rv_offers;
    public static final int rv_offers_content = R.id.rv_offers_content;
    public static final int salePriceText = R.id.salePriceText;
    public static final int savedProductsList = R.id.savedProductsList;
    /**
     * searchButton and search_button are separate R.id fields, like the other camel-case and
     * underscore pairs here.
     */
    public static final int searchButton = R.id.searchButton;
    public static final int search_button = R.id.search_button;
    public static final int sectionAction = R.id.sectionAction;
    /**
     * The one alias whose name differs from its source: it takes R.id.vertical_recycler_view. A
     * search of R for sectionList finds nothing.
     */
    public static final int sectionList = R.id.vertical_recycler_view;
    public static final int sectionProgress = R.id.sectionProgress;
    public static final int sectionTitle = R.id.sectionTitle;
    public static final int selectedDateText = R.id.selectedDateText;
    public static final int shareButton = R.id.shareButton;
    public static final int sort_selector = R.id.sort_selector;
    public static final int stepProgressBar = R.id.stepProgressBar;
    public static final int subtitleText = R.id.subtitleText;
    /**
     * swipeRefreshLayout and swipe_refresh are distinct R.id fields, not two names for one id.
     */
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int swipe_refresh = R.id.swipe_refresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tagsContainer = R.id.tagsContainer;
    public static final int tagsError = R.id.tagsError;
    public static final int tagsTitle = R.id.tagsTitle;
    public static final int terms_label = R.id.terms_label;
    public static final int textButton = R.id.textButton;
    public static final int textView1 = R.id.textView1;
    public static final int textView2 = R.id.textView2;
    public static final int textViewCaption = R.id.textViewCaption;
    public static final int textViewShopNow = R.id.textViewShopNow;
    public static final int textViewShopNowBottom = R.id.textViewShopNowBottom;
    public static final int textViewSortName = R.id.textViewSortName;
    public static final int textViewTitle = R.id.textViewTitle;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarBack = R.id.toolbarBack;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int toolbar_divider = R.id.toolbar_divider;
    public static final int tv_currency = R.id.tv_currency;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_view_all = R.id.tv_view_all;
    public static final int vendorText = R.id.vendorText;
    public static final int videoContainerView = R.id.videoContainerView;
    public static final int viewPager = R.id.viewPager;
    /**
     * webView and web_view read different R.id fields.
     */
    public static final int webView = R.id.webView;
    public static final int web_view = R.id.web_view;
}
