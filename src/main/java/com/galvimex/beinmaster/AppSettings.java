/*
 * Defines the app's fixed sports configuration: league keys used in the downloaded init settings,
 * logo URL templates, and two enums for sports and league ribbon entries. Each LEAGUES constant
 * binds a ribbon view id, name and tag string resources, a SPORTS value and an init key. Its
 * lookups go through MelsazaApplication.getInit() to the matching Sports block for league ids,
 * seasons, playoffs and conferences. The static helpers convert between ribbon ids, init keys,
 * league ids and a sport's all-leagues entry by linear scans that return the first match in
 * declaration order. Settings-backed calls need a MelsazaApplication application context with
 * non-null init settings.
 */
package com.galvimex.beinmaster;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.init.Sports;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.Locale;

/**
 * Has no instance state; the values it reads at runtime come from PreferenceHelper or from the
 * application's init Settings.
 */
public class AppSettings {

    /**
     * A static final boolean initialized with a literal is a compile-time constant, so Java copies
     * its value into every class that reads it; a change only takes effect in classes compiled
     * against the new value.
     */
    public static final boolean DEACTIVATE_ADS = false;

    public static final float DATE_PROPORTION = 1.4f;

    /**
     * Format template with a single %s slot for a team identifier, filled with String.format; the
     * handball template below differs only by its extra path segment.
     */
    public static final String TEAM_LOGO_URL = "https://cdn.example/%s@2x.png";
    public static final String TEAM_HANDBALL_LOGO_URL = "https://cdn.example/handball/%s@2x.png";

    /**
     * Maps the stored language preference onto one of the two supported identifiers: "fr" when it
     * equals "fr" ignoring case, otherwise "en". For example "FR" gives "fr", while "de" gives
     * "en".
     */
    public static String getLocaleIdentifier(Context context) {
        // The preference value must not be null, since equalsIgnoreCase is called on it and a null
        // receiver throws NullPointerException.
        String language = PreferenceHelper.getLanguage();
        if (language.equalsIgnoreCase("fr")) {
            return "fr";
        } else {
            return "en";
        }
    }

    /**
     * Fixed query fragment appended as it stands; it starts with "&", so it belongs after a URL
     * that already has a query part.
     */
    public static final String OPTA_PARAMS2 = "&username=YOUR_OPTA_USERNAME&authkey=YOUR_OPTA_AUTH_KEY";

    /**
     * Template for the credentials fragment built by getOptaParams; its two %s slots take the user
     * and then the password, in that order.
     */
    private static final String OPTA_PARAMS = "&user=%s&psw=%s";

    /**
     * Builds the credentials fragment from the user and password fields of the given Settings, so
     * settings must be non-null. Values are inserted without encoding, and String.format renders a
     * null field as the text "null". For example user "u1" and password "p2" give
     * "&user=u1&psw=p2".
     */
    public static String getOptaParams(Settings settings) {
        String optaUser = settings.optaUser;
        String optaPassword = settings.optaPassword;
        return String.format(Locale.ENGLISH, OPTA_PARAMS, optaUser, optaPassword);
    }

    /**
     * Language codes matching the two values getLocaleIdentifier can return.
     */
    public static final String EN = "en";
    public static final String FR = "fr";

    // Football leagues
    public static final String FOOTBALL_MLS = "mls";
    /**
     * League keys like these are the initName values handed to LEAGUES constants;
     * getLeagueFromInitName matches them exactly and case-sensitively, and the Sports lookups
     * receive them unchanged.
     */
    public static final String FOOTBALL_AFC_LEAGE = "afc_champions_league";
    public static final String FOOTBALL_FIFA_2018 = "fifa_world_cup2018";
    public static final String FOOTBALL_COPA_LIBERTADORES = "copa_libertadores";
    public static final String FOOTBALL_LIGUE_2 = "ligue_2";
    public static final String FOOTBALL_AFC_UAE_2019 = "dfp_copa_2019";
    public static final String FOOTBALL_LIGA_NOS = "liga_nos";
    public static final String FOOTBALL_CONMEBOL_WCQ = "conmebol_wcq";
    public static final String FOOTBALL_CONCACAF_WCQ = "concacaf_wcq";
    public static final String FOOTBALL_COPA_DEL_REY = "copa_del_rey";
    public static final String FOOTBALL_LIGA_ADELANTE = "liga_adelante";
    public static final String FOOTBALL_NPOWER_CHAMPIONSHIP = "npower_championship";
    public static final String FOOTBALL_CAPITAL_ONE_CAP = "capital_one_cap";
    public static final String FOOTBALL_UEFA_NATIONALS_LEAGUE = "uefa_nations_league";

    public static final String CHAMPIONS_LEAGUE = "champions_league";
    public static final String EUROPEAN_CHALLENGES = "european_challenges";

    public static final String LIGA = "liga";
    public static final String PREMIER_LEAGUE = "premier_league";
    public static final String BUNDESLIGA = "bundesliga";
    public static final String SERIE_A = "serie_a";
    public static final String LIGUE_1 = "ligue_1";

    public static final String LIGUE_EUROPA = "ligue_europa";
    public static final String LIGA_SAGRES = "liga_sagres";
    public static final String WORLD_CUP = "world_cup";
    public static final String WOMEN_WORLD_CUP = "woman_world_cup";
    public static final String CAN = "can";

    public static final String COPA_AMERICA = "copa_america";

    // Rugby leagues
    public static final String TOP14 = "top14";
    public static final String PRO_D2 = "pro_d2";
    public static final String H_CUP = "h_cup";
    public static final String SIX_NATIONS = "six_nations";
    public static final String AVIVA_PREMIERSHIP = "aviva_premiership";
    public static final String RABO_DIRECT_PRO_12 = "rabo_direct_pro_12";
    public static final String RUG_NRL = "nrl";
    public static final String RUG_SUPER_LEAGUE = "super_league";
    public static final String RUG_MENA_FR = "rugby_mena_fr";

    // Basket leagues
    public static final String BASKET_NBA = "nba";
    public static final String BASKET_FIBA = "fiba";
    public static final String BASKET_WORLD_CHAMPIONSHIP = "wc";
    public static final String BASKET_EUROLEAGUE = "euroleague";
    public static final String BASKET_EUROLEAGUE_FR = "euroleague_fr";
    public static final String BASKET_PRO_A = "pro_a";
    public static final String BASKET_PRO_B = "pro_b";
    public static final String BASKET_COUPE_DE_FRANCE = "coupe_de_france";
    public static final String BASKET_NBA_MENA_FR = "nba_mena_fr";
    public static final String BASKET_NBA_EASTERN_CONF = "East";
    public static final String BASKET_NBA_WESTERN_CONF = "West";

    // Motorsports leagues
    public static final String FORMULA_ONE = "formula_one";
    public static final String SUPERBIKE = "superbike";
    public static final String MOTOGP = "motogp";
    public static final String MOTOGP_US = "motogp_us";
    public static final String MOTO_2 = "moto_2";
    public static final String MOTO_3 = "moto_3";
    public static final String GP_2 = "gp_2";
    public static final String V8 = "v8_superbikes";
    public static final String SS1000 = "ss1000";
    public static final String SPWC = "spwc";

    // Handball leagues
    public static final String HANDBALL_WORLD_CUP = "world_cup_handball";
    public static final String HANDBALL_LFH = "lfh";
    public static final String HANDBALL_FR_LEAGUE_CUP = "fr_leaue_cup";
    public static final String HANDBALL_MENA_FR = "mena_fr_handball";
    public static final String HANDBALL_US = "us_handball";

    // College
    public static final String COLLEGE = "college";
    /**
     * Ignoring case, this key equals SPORTS.BASKETBALL's label, so passing it to getSportByString
     * yields BASKETBALL rather than COLLEGE; the same holds for "football" below and FOOTBALL.
     */
    public static final String COLLEGE_BASKETBALL = "basketball";
    public static final String COLLEGE_FOOTBALL = "football";

    public static final String GOLF = "golf";

    // Tennis leagues
    public static final String ROLLAND_GARROS_MEN_SEASON_ID = "rolland_garros_men_season_id";
    public static final String ROLLAND_GARROS_WOMEN_SEASON_ID = "rolland_garros_women_season_id";
    public static final String ROLLAND_GARROS_MEN_DOUBLE_SEASON_ID = "rolland_garros_men_double_season_id";
    public static final String ROLLAND_GARROS_WOMEN_DOUBLE_SEASON_ID = "rolland_garros_women_double_season_id";
    public static final String WIMBLEDON_MEN_SEASON_ID = "wimbledon_men_season_id";
    public static final String WIMBLEDON_WOMEN_SEASON_ID = "wimbledon_women_season_id";
    public static final String WIMBLEDON_MEN_DOUBLE_SEASON_ID = "wimbledon_men_double_season_id";
    public static final String WIMBLEDON_WOMEN_DOUBLE_SEASON_ID = "wimbledon_women_double_season_id";
    public static final String US_OPEN_MEN_SEASON_ID = "us_open_men_single";
    public static final String US_OPEN_WOMEN_SEASON_ID = "us_open_women_single";
    public static final String US_OPEN_MEN_DOUBLE_SEASON_ID = "us_open_men_double";
    public static final String US_OPEN_WOMEN_DOUBLE_SEASON_ID = "us_open_women_double";
    public static final String AUSTRALIAN_OPEN_MEN_SEASON_ID = "australian_open_men_single";
    public static final String AUSTRALIAN_OPEN_WOMEN_SEASON_ID = "australian_open_women_single";
    public static final String AUSTRALIAN_OPEN_MEN_DOUBLE_SEASON_ID = "australian_open_men_double";
    public static final String AUSTRALIAN_OPEN_WOMEN_DOUBLE_SEASON_ID = "australian_open_women_double";
    public static final String MUTUA_MADRID_OPEN_MEN = "mutua_madrid_open_men";
    public static final String MUTUA_MADRID_OPEN_WOMEN = "mutua_madrid_open_women";
    public static final String MUTUA_MADRID_OPEN_MEN_DOUBLE = "mutua_madrid_open_men_double";
    public static final String MUTUA_MADRID_OPEN_WOMEN_DOUBLE = "mutua_madrid_open_women_double";
    public static final String MONTE_CARLO_ROLEX_MASTERS_MEN = "monte_carlo_rolex_masters_men";
    public static final String MONTE_CARLO_ROLEX_MASTERS_MEN_DOUBLE = "monte_carlo_rolex_masters_men_double";
    public static final String INTERNAZIONALI_BNL_D_ITALIA_MEN = "internazionali_bnl_d_italia_men";
    public static final String INTERNAZIONALI_BNL_D_ITALIA_MEN_DOUBLE = "internazionali_bnl_d_italia_men_double";
    public static final String BARCELONA_OPEN_BANCSABADELL_MEN = "barcelona_open_bancsabadell_men";
    public static final String BARCELONA_OPEN_BANCSABADELL_MEN_DOUBLE = "barcelona_open_bancsabadell_men_double";
    public static final String GRAND_PRIX_HASSAN_II_MEN = "grand_prix_hassan_ii_men";
    public static final String GRAND_PRIX_HASSAN_II_MEN_DOUBLE = "grand_prix_hassan_ii_men_double";

    public static final String TENNIS_FED_CUP = "fed_cup";
    public static final String TENNIS_DEVIS_CUP = "devis_cup";

    /**
     * One constant per league ribbon entry, grouped by sport, and each group starts with its ALL_
     * entry. All entries except the tennis tournaments use the first constructor and carry an
     * initName; the tournaments use the varargs constructor and carry season keys instead.
     * Declaration order matters because every static lookup below returns the first match.
     */
    public enum LEAGUES {

        // ALL
        ALL_FOOT(true, true, R.string.ga_category_football_all, null, R.id.ribbon_menu_all_leagues_football, R.string.menu_football, 0, false, SPORTS.FOOTBALL, true, 0),

        // Football Leagues
        FOOT_AFC_UAE_2019(true, true, R.string.ga_category_football_afc_uae_2019, FOOTBALL_AFC_UAE_2019, R.id.ribbon_menu_afc_uae_2019, R.string.menu_afc_uae_2019, 0, true, SPORTS.FOOTBALL, false, 0),
        /**
         * Arguments follow the first constructor: France flag, MENA flag, tag resource, initName,
         * ribbon id, name resource, drawable, cup flag, sport, all-leagues flag, isVisible value.
         */
        FOOT_UEFA_NATIONALS_LEAGUE(true, true, R.string.ga_category_football_uefa_national_league, FOOTBALL_UEFA_NATIONALS_LEAGUE, R.id.ribbon_menu_uefa_national_league, R.string.menu_uefa_national_league, 0, true, SPORTS.FOOTBALL, false, 0), // Uefa national league
        FOOT_LEAGUE_1(true, true, R.string.ga_category_football_ligue_1, LIGUE_1, R.id.ribbon_menu_ligue1, R.string.menu_ligue_1, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_LIGA(true, true, R.string.ga_category_football_liga, LIGA, R.id.ribbon_menu_liga, R.string.menu_liga, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_PREMIERE_LEAGUE(true, true, R.string.ga_category_football_premiere_league, PREMIER_LEAGUE, R.id.ribbon_menu_premiere_league, R.string.menu_premier_league, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_SERIE_A(true, true, R.string.ga_category_football_serie_a, SERIE_A, R.id.ribbon_menu_serie_a, R.string.menu_serie_a, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_BUNDESLIGA(true, true, R.string.ga_category_football_bundesliga, BUNDESLIGA, R.id.ribbon_menu_bundesliga, R.string.menu_bundesliga, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_CHAMPIONS_LEAGUE(true, true, R.string.ga_category_football_champions_league, CHAMPIONS_LEAGUE, R.id.ribbon_menu_champions_league, R.string.menu_champions_league, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_EUROPA_LEAGUE(true, true, R.string.ga_category_football_europa_league, LIGUE_EUROPA, R.id.ribbon_menu_ligue_europa, R.string.menu_ligue_europa, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_LIGA_SAGRES(true, true, R.string.ga_category_football_liga_sagres, LIGA_SAGRES, R.id.ribbon_menu_liga_sagres, R.string.menu_liga_sagres, 0, false, SPORTS.FOOTBALL, false, 0),
        FOOT_WORLD_CUP(true, true, R.string.ga_category_football_world_cup, WORLD_CUP, R.id.ribbon_menu_world_cup, R.string.menu_world_cup, 0, true, SPORTS.FOOTBALL, false, 0), // Championnat du monde
        FOOT_CAN(true, true, R.string.ga_category_football_can, CAN, R.id.ribbon_menu_can, R.string.menu_can, 0, true, SPORTS.FOOTBALL, false, 0), // Championnat d'afrique des nations
        FOOT_COPA_AMERICA(true, true, R.string.ga_category_football_copa_america, COPA_AMERICA, R.id.ribbon_menu_copa_america, R.string.menu_copa_america, 0, true, SPORTS.FOOTBALL, false, 0), // Coupe d'amerique
        FOOT_WOMEN_WORLD_CUP(true, true, R.string.ga_category_football_women_world_cup, WOMEN_WORLD_CUP, R.id.ribbon_menu_women_world_cup, R.string.menu_women_world_cup, 0, true, SPORTS.FOOTBALL, false, 0), // Coupe du monde feminine
        /**
         * From here to the end of the football group every entry uses R.string.menu_football as
         * its name resource, so getName returns the generic football label for each of them.
         */
        FOOT_AFC_CUP(true, true, R.string.ga_category_football_afc_champions_league, FOOTBALL_AFC_LEAGE, R.id.ribbon_menu_afc_champion_league, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_FIFA_2018_CUP(true, true, R.string.ga_category_football_fifa_2018, FOOTBALL_FIFA_2018, R.id.ribbon_menu_fifa_2018, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_COPA_LIBERTADORES(true, true, R.string.ga_category_football_copa_libertadores, FOOTBALL_COPA_LIBERTADORES, R.id.ribbon_menu_copa_libertadores, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_MLS(true, true, R.string.ga_category_football_mls, FOOTBALL_MLS, R.id.ribbon_menu_mls, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_LIGUE_2(true, true, R.string.ga_category_football_ligue_2, FOOTBALL_LIGUE_2, R.id.ribbon_menu_ligue_2, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_LIGA_NOS(true, true, R.string.ga_category_football_liga_nos, FOOTBALL_LIGA_NOS, R.id.ribbon_menu_liga_nos, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),
        FOOT_CONMEBOL_WCQ(true, true, R.string.ga_category_football_conmebol_wcq, FOOTBALL_CONMEBOL_WCQ, R.id.ribbon_menu_conmebol_wcq, R.string.menu_football, 0, false, SPORTS.FOOTBALL, false, 0), // Qualification Coupe du Monde Amerique du Sud
        FOOT_CONCACAF_WCQ(true, true, R.string.ga_category_football_concacaf_wcq, FOOTBALL_CONCACAF_WCQ, R.id.ribbon_menu_concacaf_wcq, R.string.menu_football, 0, false, SPORTS.FOOTBALL, false, 0), // Qualification Coupe du Monde - Ameriques du nord
        FOOT_COPA_DEL_REY(true, true, R.string.ga_category_football_copa_del_rey, FOOTBALL_COPA_DEL_REY, R.id.ribbon_menu_copa_del_rey, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0), // Coupe du Roi
        FOOT_LIGA_ADELANTE(true, true, R.string.ga_category_football_liga_adelante, FOOTBALL_LIGA_ADELANTE, R.id.ribbon_menu_liga_adelante, R.string.menu_football, 0, false, SPORTS.FOOTBALL, false, 0), // Liga Espagnole de deuxieme division
        FOOT_NPOWER_CHAMPIONSHIP(true, true, R.string.ga_category_football_npower_championship, FOOTBALL_NPOWER_CHAMPIONSHIP, R.id.ribbon_menu_npower_championship, R.string.menu_football, 0, false, SPORTS.FOOTBALL, false, 0), // Ligue Anglaise de deuxieme division
        FOOT_CAPITAL_ONE_CAP(true, true, R.string.ga_category_football_capital_one_cap, FOOTBALL_CAPITAL_ONE_CAP, R.id.ribbon_menu_capital_one_cap, R.string.menu_football, 0, true, SPORTS.FOOTBALL, false, 0),

        // Rugby Leagues
        ALL_RUGBY(true, true, R.string.ga_category_rugby_all, null, R.id.ribbon_menu_all_leagues_rugby, R.string.menu_rugby, 0, false, SPORTS.RUGBY, true, 0),
        /**
         * Rugby entries carry SPORTS.RUGBY, so their settings lookups resolve through
         * settings.getRugby(); the last three of the group reuse R.string.menu_rugby as their
         * name.
         */
        RUGBY_TOP_14(true, true, R.string.ga_category_rugby_top_14, TOP14, R.id.ribbon_menu_top_14, R.string.menu_top_14, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_PRO_D2(true, true, R.string.ga_category_rugby_pro_d2, PRO_D2, R.id.ribbon_menu_pro_d2, R.string.menu_pro_d2, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_H_CUP(true, true, R.string.ga_category_rugby_h_cup, H_CUP, R.id.ribbon_menu_h_cup, R.string.menu_h_cup, 0, true, SPORTS.RUGBY, false, 0),
        RUGBY_EUROPEAN_CHALLENGES(true, true, R.string.ga_category_rugby_european_challenge, EUROPEAN_CHALLENGES, R.id.ribbon_menu_european_challenges, R.string.menu_european_challenges, 0, true, SPORTS.RUGBY, false, 0),
        RUGBY_SIX_NATIONS(true, true, R.string.ga_category_rugby_vi_nations, SIX_NATIONS, R.id.ribbon_menu_six_nations, R.string.menu_six_nations, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_AVIVA(true, true, R.string.ga_category_rugby_aviva, AVIVA_PREMIERSHIP, R.id.ribbon_menu_aviva, R.string.menu_aviva, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_RABO_DIRECT(true, true, R.string.ga_category_rugby_rabo, RABO_DIRECT_PRO_12, R.id.ribbon_menu_rabo_direct, R.string.menu_rabo_direct, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_NRL(true, true, R.string.ga_category_rugby_nrl, RUG_NRL, R.id.ribbon_menu_nrl, R.string.menu_rugby, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_SUPER_LEAGUE(true, true, R.string.ga_category_rugby_super_league, RUG_SUPER_LEAGUE, R.id.ribbon_menu_super_league, R.string.menu_rugby, 0, false, SPORTS.RUGBY, false, 0),
        RUGBY_MENA_FR(true, true, R.string.ga_category_rugby_mena_fr, RUG_MENA_FR, R.id.ribbon_menu_rugby_mena_fr, R.string.menu_rugby, 0, false, SPORTS.RUGBY, false, 0), // Mena & France

        // Tennis Leagues
        ALL_TENNIS(true, true, R.string.ga_category_tennis_all, null, R.id.ribbon_menu_all_leagues_tennis, R.string.menu_tennis, 0, false, SPORTS.TENNIS, true, 0),
        /**
         * Tennis tournaments use the varargs constructor, which has no initName parameter:
         * initName stays null and the four trailing keys become categoriesTennis. Because initName
         * is null, getLeagueFromInitName never returns these entries and getOptaId passes null to
         * the tennis Sports lookup.
         */
        TENNIS_WIMBLEDON(true, true, R.string.ga_category_tennis_wimbledon, R.id.ribbon_menu_wimbledon, R.string.menu_winbledon, 0, true, SPORTS.TENNIS, false, 0, WIMBLEDON_MEN_SEASON_ID,
                WIMBLEDON_WOMEN_SEASON_ID, WIMBLEDON_MEN_DOUBLE_SEASON_ID,
                WIMBLEDON_WOMEN_DOUBLE_SEASON_ID),
        TENNIS_ROLLAND_GARROS(true, true, R.string.ga_category_tennis_roland_garros, R.id.ribbon_menu_rolland_garros, R.string.menu_rolland_garros, 0, true, SPORTS.TENNIS, false, 0,
                ROLLAND_GARROS_MEN_SEASON_ID, ROLLAND_GARROS_WOMEN_SEASON_ID, ROLLAND_GARROS_MEN_DOUBLE_SEASON_ID, ROLLAND_GARROS_WOMEN_DOUBLE_SEASON_ID),
        /**
         * The only constant in LEAGUES whose France flag is false, so isSelected hides it when the
         * France edition is active and shows it in the others.
         */
        TENNIS_US_OPEN(false, true, R.string.ga_category_tennis_us_open, R.id.ribbon_menu_us_open, R.string.menu_tennis_us_open, 0, true, SPORTS.TENNIS, false, 0,
                US_OPEN_MEN_SEASON_ID, US_OPEN_WOMEN_SEASON_ID, US_OPEN_MEN_DOUBLE_SEASON_ID, US_OPEN_WOMEN_DOUBLE_SEASON_ID),
        TENNIS_AUSTRALIAN_OPEN(true, true, R.string.ga_category_tennis_australian_open, R.id.ribbon_menu_australian_open, R.string.menu_tennis_australian_open, 0, true, SPORTS.TENNIS, false, 0,
                AUSTRALIAN_OPEN_MEN_SEASON_ID, AUSTRALIAN_OPEN_WOMEN_SEASON_ID, AUSTRALIAN_OPEN_MEN_DOUBLE_SEASON_ID, AUSTRALIAN_OPEN_WOMEN_DOUBLE_SEASON_ID),
        TENNIS_MUTUA_MADRID(true, true, R.string.ga_category_tennis_mutua_madrid, R.id.ribbon_menu_mutua_madrid, R.string.mutua_madrid, 0, true, SPORTS.TENNIS, false, 0,
                MUTUA_MADRID_OPEN_MEN, MUTUA_MADRID_OPEN_WOMEN, MUTUA_MADRID_OPEN_MEN_DOUBLE, MUTUA_MADRID_OPEN_WOMEN_DOUBLE),
        /**
         * Tournaments without women's draws pass null in the second and fourth slots, so
         * categoriesTennis keeps four positions with null holes and readers must check each
         * position for null.
         */
        TENNIS_MONTE_CARLO(true, true, R.string.ga_category_tennis_monte_carlo, R.id.ribbon_menu_tennis_monte_carlo_rolex_masters, R.string.tennis_monte_carlo_rolex_masters, 0, true, SPORTS.TENNIS, false, 0,
                MONTE_CARLO_ROLEX_MASTERS_MEN, null, MONTE_CARLO_ROLEX_MASTERS_MEN_DOUBLE, null),
        TENNIS_INTERNAZIONALI_BNL(true, true, R.string.ga_category_tennis_internazionali_bnl, R.id.ribbon_menu_tennis_internazionali_bnl_d_italia, R.string.tennis_internazionali_bnl_d_italia, 0, true, SPORTS.TENNIS, false, 0,
                INTERNAZIONALI_BNL_D_ITALIA_MEN, null, INTERNAZIONALI_BNL_D_ITALIA_MEN_DOUBLE, null),
        TENNIS_BARCELONA_OPEN(true, true, R.string.ga_category_tennis_barcelona_open, R.id.ribbon_menu_tennis_barcelona_open_bancsabadell, R.string.tennis_barcelona_open_bancsabadell, 0, true, SPORTS.TENNIS, false, 0,
                BARCELONA_OPEN_BANCSABADELL_MEN, null, BARCELONA_OPEN_BANCSABADELL_MEN_DOUBLE, null),

        // Basket Leagues
        ALL_BASKETBALL(true, true, R.string.ga_category_all_basket, null, R.id.ribbon_menu_all_leagues_basket, R.string.menu_basket, 0, false, SPORTS.BASKETBALL, true, 0),
        /**
         * The others, WNBA and EDF entries have a null initName, so getLeagueFromInitName cannot
         * reach them and their basketball lookups receive a null key.
         */
        BASKETBALL_OTHERS(true, true, R.string.ga_category_basket_others, null, R.id.ribbon_menu_basket_others, R.string.menu_basket_other, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_NBA(true, true, R.string.ga_category_basket_nba, BASKET_NBA, R.id.ribbon_menu_basket_nba, R.string.menu_basket_nba, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_FIBA(true, true, R.string.ga_category_basket_fiba, BASKET_FIBA, R.id.ribbon_menu_basket_fiba, R.string.menu_basket_fiba, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_WC(true, true, R.string.ga_category_basket_wc, BASKET_WORLD_CHAMPIONSHIP, R.id.ribbon_menu_basket_wc, R.string.menu_basket_wc, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_WNBA(true, true, R.string.ga_category_basket_wnba, null, R.id.ribbon_menu_basket_wnba, R.string.menu_basket_wnba, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_EUROLEAGUE(true, true, R.string.ga_category_basket_euroleague, BASKET_EUROLEAGUE, R.id.ribbon_menu_basket_euroleague, R.string.menu_basket_euroleague, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_PRO_A(true, true, R.string.ga_category_basket_pro_a, BASKET_PRO_A, R.id.ribbon_menu_basket_pro_a, R.string.menu_basket_pro_a, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_PRO_B(true, true, R.string.ga_category_basket_pro_b, BASKET_PRO_B, R.id.ribbon_menu_basket_pro_b, R.string.menu_basket_pro_b, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_EDF(true, true, R.string.ga_category_basket_edf, null, R.id.ribbon_menu_basket_edf, R.string.menu_basket_edf, 0, false, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_COUPE_DE_FRANCE(true, true, R.string.ga_category_basket_coupe_de_france, BASKET_COUPE_DE_FRANCE, R.id.ribbon_menu_basket_coupe_de_france, R.string.menu_basket_coupe_de_france, 0, true, SPORTS.BASKETBALL, false, 0),
        BASKETBALL_NBA_MENA_FR(true, true, R.string.ga_category_basket_nba_mena_fr, BASKET_NBA_MENA_FR, R.id.ribbon_menu_basket_nba_mena_fr, R.string.menu_basket_coupe_de_france, 0, true, SPORTS.BASKETBALL, false, 0), // Mena & France
        BASKETBALL_EUROLEAGUE_FR(true, true, R.string.ga_category_basket_euroleague_fr, BASKET_EUROLEAGUE_FR, R.id.ribbon_menu_basket_euroleague_fr, R.string.menu_basket_coupe_de_france, 0, true, SPORTS.BASKETBALL, false, 0),

        // Motorsports Leagues
        ALL_MOTORSPORTS(true, true, R.string.ga_category_all_motosports, null, R.id.ribbon_menu_motorsports, R.string.menu_motorsports, 0, false, SPORTS.MOTORSPORTS, true, 0),
        MOTORSPORTS_FORMULA_1(true, true, R.string.ga_category_motosports_formula_1, FORMULA_ONE, R.id.ribbon_menu_formula_1, R.string.menu_formula_1, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_SUPERBIKE(true, true, R.string.ga_category_motosports_superbike, SUPERBIKE, R.id.ribbon_menu_superbike, R.string.menu_superbike, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_MOTO_GP(true, true, R.string.ga_category_motosports_moto_gp, MOTOGP, R.id.ribbon_menu_moto_gp, R.string.menu_motogp, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_MOTO_GP_US(true, true, R.string.ga_category_motosports_moto_gp_us, MOTOGP_US, R.id.ribbon_menu_moto_gp_us, R.string.menu_motogp, 0, false, SPORTS.MOTORSPORTS, false, 0),
        /**
         * Moto 2 through SPWC reuse the Moto GP US tag resource, so getGATag returns the same tag
         * for all of them, and their name is the motorsports-others label.
         */
        MOTORSPORTS_MOTO_2(true, true, R.string.ga_category_motosports_moto_gp_us, MOTO_2, R.id.ribbon_menu_moto_2, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_MOTO_3(true, true, R.string.ga_category_motosports_moto_gp_us, MOTO_3, R.id.ribbon_menu_moto_3, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_GP_2(true, true, R.string.ga_category_motosports_moto_gp_us, GP_2, R.id.ribbon_menu_gp_2, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_V8(true, true, R.string.ga_category_motosports_moto_gp_us, V8, R.id.ribbon_menu_v8_superbikes, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_SS1000(true, true, R.string.ga_category_motosports_moto_gp_us, SS1000, R.id.ribbon_menu_ss1000, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_SPWC(true, true, R.string.ga_category_motosports_moto_gp_us, SPWC, R.id.ribbon_menu_spwc, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),
        MOTORSPORTS_OTHERS(true, true, R.string.ga_category_motosports_others, null, R.id.ribbon_menu_motorsports_others, R.string.menu_motorsports_others, 0, false, SPORTS.MOTORSPORTS, false, 0),

        // Handball Leagues
        ALL_HANDBALL(true, true, R.string.ga_category_handball_all_leagues, AppSettings.HANDBALL_WORLD_CUP, R.id.ribbon_menu_handball_all_leagues, R.string.menu_handball, 0, true, SPORTS.HANDBALL, false, 0),
        /**
         * Shares its initName with ALL_HANDBALL, declared just above, so
         * getLeagueFromInitName("world_cup_handball") returns ALL_HANDBALL and the two entries
         * report the same league id from getOptaId.
         */
        HANDBALL_WORLD_CUP(true, true, R.string.ga_category_handball_world_cup, AppSettings.HANDBALL_WORLD_CUP, R.id.ribbon_menu_handball_world_cup, R.string.menu_handball_worldcup, 0, true, SPORTS.HANDBALL, false, 0),
        HANDBALL_LFH(true, true, R.string.ga_category_handball_lfh, AppSettings.HANDBALL_LFH, R.id.ribbon_menu_handball_lfh, R.string.menu_handball, 0, true, SPORTS.HANDBALL, false, 0),
        HANDBALL_FR_LEAGUE_CUP(true, true, R.string.ga_category_handball_fr_leaue_cup, AppSettings.HANDBALL_FR_LEAGUE_CUP, R.id.ribbon_menu_handball_fr_leaue_cup, R.string.menu_handball, 0, true, SPORTS.HANDBALL, false, 0),
        HANDBALL_MENA_FR(true, true, R.string.ga_category_handball_mena_fr_handball, AppSettings.HANDBALL_MENA_FR, R.id.ribbon_menu_handball_mena_fr_handball, R.string.menu_handball, 0, true, SPORTS.HANDBALL, false, 0), // Mena & France
        HANDBALL_US(true, true, R.string.ga_category_handball_us_handball, AppSettings.HANDBALL_US, R.id.ribbon_menu_handball_us_handball, R.string.menu_handball, 0, true, SPORTS.HANDBALL, false, 0),

        // College
        ALL_COLLEGE(true, true, R.string.ga_category_college_all_leagues, COLLEGE, R.id.ribbon_menu_college_all_leagues, R.string.menu_college, 0, true, SPORTS.COLLEGE, false, 0),
        /**
         * College entries carry SPORTS.COLLEGE, which getSport(Settings) does not map, so
         * getOptaId, getScheduleSeason and getStandingSeason return -1 for each of the three.
         */
        COLLEGE_BASKET(true, true, R.string.ga_category_college_basketball, COLLEGE_BASKETBALL, R.id.ribbon_menu_college_basketball, R.string.menu_basket, 0, true, SPORTS.COLLEGE, false, 0),
        COLLEGE_FOOTBALL(true, true, R.string.ga_category_college_football, AppSettings.COLLEGE_FOOTBALL, R.id.ribbon_menu_college_football, R.string.menu_football, 0, true, SPORTS.COLLEGE, false, 0);

        // Vars
        private int ribbonId;
        /**
         * String resource shown by getName and getNameSpinner; many constants share one, so it
         * does not identify a league.
         */
        private int nameId;
        private int backgroundId;
        private int drawableId;
        /**
         * String resource for the tag text; 0 makes getGATag return an empty string.
         */
        private int gaTagId;
        private boolean isCup;
        /**
         * Key into the sport's init settings. It is null for the ALL_ entries of football, rugby,
         * tennis, basketball and motorsports, for the tennis tournaments, and for a few basketball
         * and motorsports entries.
         */
        public final String initName;
        private SPORTS sport;
        /**
         * Season keys for tennis tournaments in men single, women single, men double, women double
         * order; the first constructor leaves it null.
         */
        private String[] categoriesTennis;
        /**
         * Set only on the ALL_ entries of football, rugby, tennis, basketball and motorsports;
         * ALL_HANDBALL and ALL_COLLEGE pass false.
         */
        private boolean isAllLeagues;
        private int isVisible;
        /**
         * Edition flags read by isSelected; isMena is true for every constant, so only isFrance
         * can change that method's result.
         */
        private boolean isFrance;
        private boolean isMena;

        /**
         * Constructor for leagues keyed by initName; categoriesTennis stays null. isVisible is
         * kept as the resource id that getOrder resolves.
         */
        LEAGUES(boolean isFrance, boolean isMena, int gaTagId, String initName, int ribbonId, int nameId,
                int drawable, boolean isCup, SPORTS sport, boolean isAllLeagues, int isVisible) {
            this.gaTagId = gaTagId;
            this.initName = initName;
            this.isAllLeagues = isAllLeagues;
            this.ribbonId = ribbonId;
            this.nameId = nameId;
            this.drawableId = drawable;
            this.isCup = isCup;
            this.sport = sport;
            this.isVisible = isVisible;
            this.isFrance = isFrance;
            this.isMena = isMena;
        }

        /**
         * Varargs constructor for tennis tournaments; Java builds the array from the trailing
         * keys, so a call listing four keys yields a four-element array with any null entries kept
         * in place.
         */
        LEAGUES(boolean isFrance, boolean isMena, int gaTagId, int ribbonId, int nameId, int drawable,
                boolean isCup, SPORTS sport, boolean isAllLeagues, int isVisible, String... categoriesTennis) {
            this.gaTagId = gaTagId;
            // Assigned explicitly because initName is final and must be set on every constructor
            // path.
            this.initName = null;
            this.isAllLeagues = isAllLeagues;
            this.ribbonId = ribbonId;
            this.nameId = nameId;
            this.drawableId = drawable;
            this.isCup = isCup;
            this.sport = sport;
            this.isVisible = isVisible;
            this.categoriesTennis = categoriesTennis;
            this.isFrance = isFrance;
            this.isMena = isMena;
        }

        /**
         * Static accessor equivalent to en.getRibbonId(), used by getRibbonIdByOptaId; a null
         * argument throws NullPointerException.
         */
        static int getRibbonIdOf(LEAGUES en) {
            return en.ribbonId;
        }

        public int getRibbonId() {
            return ribbonId;
        }

        /**
         * Resolves nameId through the context's resources, so the context must be non-null.
         */
        public String getName(Context context) {
            if (this == FOOT_CHAMPIONS_LEAGUE) {
                return context.getString(nameId);
            }
            return context.getString(nameId);
        }

        /**
         * Returns the same string as getName.
         */
        public String getNameSpinner(Context context) {
            return context.getString(nameId);
        }

        public int getBackgroundId() {
            return backgroundId;
        }

        public int getDrawableId() {
            return drawableId;
        }

        /**
         * Returns the tag text, or an empty string when the context is null or no tag resource is
         * set, so callers get a non-null value in both cases.
         */
        public String getGATag(Context context) {
            if (context != null && gaTagId != 0) {
                return context.getString(gaTagId);
            } else {
                return "";
            }
        }

        public boolean isCup() {
            return isCup;
        }

        public SPORTS getSport() {
            return sport;
        }

        /**
         * Looks up the league id by initName in the sport's init settings. Returns -1 when the
         * sport has no settings block, including COLLEGE, which getSport(Settings) never maps.
         * Whatever Sports.getLeagueId returns for a null initName is passed through unchanged. The
         * application context must be a MelsazaApplication or the cast throws.
         */
        public int getOptaId(Context context) {
            // The application cast and getInit() run on every call; for any sport but COLLEGE, a
            // null Settings makes getSport throw NullPointerException when it calls the block
            // getter.
            Sports sport = getSport(((MelsazaApplication) context.getApplicationContext()).getInit());
            if (sport != null) {
                return sport.getLeagueId(this.initName);
            }
            return -1;
        }

        /**
         * Same resolution as getOptaId, returning the schedule season that the sport's settings
         * give for initName, or -1 when the sport has no settings block, which is always the case
         * for COLLEGE.
         */
        public int getScheduleSeason(Context context) {
            Sports sport = getSport(((MelsazaApplication) context.getApplicationContext()).getInit());
            if (sport != null) {
                return sport.getScheduleSeason(initName);
            }
            return -1;
        }

        /**
         * Standing-season counterpart of getScheduleSeason, with the same -1 fallback.
         */
        public int getStandingSeason(Context context) {
            Sports sport = getSport(((MelsazaApplication) context.getApplicationContext()).getInit());
            if (sport != null) {
                return sport.getStandingSeason(this.initName);
            }
            return -1;
        }

        /**
         * Only basketball leagues have playoffs here; every other sport returns null. This reads
         * settings from the MelsazaApplication singleton rather than from a context.
         */
        public int[] getPlayOffs() {
            Sports basket = null;
            Settings settings = MelsazaApplication.getInstance().getInit();
            // The switch only assigns for BASKETBALL; for any other sport basket stays null and
            // the method returns null without consulting the other settings blocks.
            switch (sport) {
                case BASKETBALL:
                    basket = settings.getBasket();
                    break;
            }
            if (basket != null) {
                return basket.getPlayOffs(initName);
            }
            return null;
        }

        /**
         * Basketball-only like getPlayOffs, but reads settings through the context; direction is
         * passed unchanged to Sports.getConferenceIds together with initName, and non-basketball
         * leagues return null.
         */
        public int[] getConferenceIds(Context context, String direction) {
            Settings settings = ((MelsazaApplication) context.getApplicationContext()).getInit();
            Sports basket = null;
            switch (sport) {
                case BASKETBALL:
                    basket = settings.getBasket();
                    break;
            }
            if (basket != null) {
                return basket.getConferenceIds(initName, direction);
            }
            return null;
        }

        /**
         * Reads the integer resource whose id was stored as isVisible, so the result comes from
         * resources rather than from the stored number itself.
         */
        public int getOrder(Context context) {
            return context.getResources().getInteger(this.isVisible);
        }

        public boolean isAllLeagues() {
            return isAllLeagues;
        }

        /**
         * Maps the league's sport to its block in Settings; COLLEGE gets null, which the callers
         * above turn into -1 or null.
         */
        private Sports getSport(Settings settings) {
            Sports sport = null;
            if (this.sport == SPORTS.FOOTBALL) {
                sport = settings.getSoccer();
            } else if (this.sport == SPORTS.RUGBY) {
                sport = settings.getRugby();
            } else if (this.sport == SPORTS.TENNIS) {
                sport = settings.getTennis();
            } else if (this.sport == SPORTS.MOTORSPORTS) {
                sport = settings.getMotorSports();
            } else if (this.sport == SPORTS.BASKETBALL) {
                sport = settings.getBasket();
            } else if (this.sport == SPORTS.HANDBALL) {
                sport = settings.getHandBall();
            }
            return sport;
        }

        public boolean isFrance() {
            return isFrance;
        }

        public boolean isMena() {
            return isMena;
        }

        /**
         * Whether the league's ribbon is offered in the edition the user chose: the France and
         * MENA editions take the leagues flagged for them, the other editions all of them.
         */
        public boolean isSelected() {
            // Because every constant is flagged for MENA, the second operand is always true
            // outside the France edition, so only the France flag can hide a league. For example
            // TENNIS_US_OPEN is hidden in the France edition and shown in every other one.
            return com.galvimex.beinmaster.helpers.AppHelper.isFrance() ? isFrance
                    : !com.galvimex.beinmaster.helpers.AppHelper.isMena() || isMena;
        }
    }

    /**
     * Sport kinds with a fixed English label; toString returns that label, and the matching in
     * this file relies on it.
     */
    public enum SPORTS {
        FOOTBALL("Football"),
        TENNIS("Tennis"),
        BASKETBALL("Basketball"),
        RUGBY("Rugby"),
        MOTORSPORTS("Motorsports"),
        HANDBALL("Handball"),
        COLLEGE("College");

        /**
         * Fixed label returned by toString and compared by equalsName.
         */
        private final String value;

        SPORTS(String value) {
            this.value = value;
        }

        /**
         * Case-insensitive comparison with the label, with null giving false: "football" matches
         * FOOTBALL, while null matches nothing.
         */
        public boolean equalsName(String otherValue) {
            return (otherValue == null) ? false : value.equalsIgnoreCase(otherValue);
        }

        /**
         * Returns the localized menu label for this sport. Because toString returns value, each
         * branch compares this constant's label with another constant's label, so exactly one
         * branch matches per constant; for TENNIS the second branch returns R.string.menu_tennis.
         */
        public String getSportByValue(Context context) {
            if (value.equals(FOOTBALL.toString()))
                return context.getString(R.string.menu_football);
            else if (value.equals(TENNIS.toString()))
                return context.getString(R.string.menu_tennis);
            else if (value.equals(BASKETBALL.toString()))
                return context.getString(R.string.menu_basket);
            else if (value.equals(RUGBY.toString()))
                return context.getString(R.string.menu_rugby);
            else if (value.equals(MOTORSPORTS.toString()))
                return context.getString(R.string.menu_motorsports);
            else if (value.equals(HANDBALL.toString()))
                return context.getString(R.string.menu_handball);
            else if (value.equals(COLLEGE.toString()))
                return context.getString(R.string.menu_college);
            // Reached only by a constant without a branch above; each of the seven current
            // constants has one.
            return null;
        }

        /**
         * Maps free text to a sport by checking the localized menu label, the English label and a
         * few extras, sport by sport in the order shown, so the first sport that matches wins.
         * sport must be non-null because every test calls a method on it. For example "soccer"
         * returns FOOTBALL through its extra alias, and "Basketball" returns BASKETBALL through
         * the English label.
         */
        public static SPORTS getSportByString(Context context, String sport) {
            if (sport.equalsIgnoreCase(context.getString(R.string.menu_football))
                    || sport.equalsIgnoreCase(FOOTBALL.toString()) || sport.equalsIgnoreCase("soccer")) {
                return FOOTBALL;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_tennis))
                    || sport.equalsIgnoreCase(TENNIS.toString())) {
                return TENNIS;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_basket))
                    || sport.contains(context.getString(R.string.menu_basket))
                    || sport.equalsIgnoreCase(BASKETBALL.toString())) {
                // The basketball test above also accepts any text containing the localized basket
                // label, and unlike the other tests that containment check is case-sensitive.
                return BASKETBALL;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_rugby))
                    || sport.equalsIgnoreCase(RUGBY.toString())) {
                return RUGBY;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_motorsports))
                    || sport.equalsIgnoreCase(MOTORSPORTS.toString())) {
                return MOTORSPORTS;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_handball))
                    || sport.equalsIgnoreCase(HANDBALL.toString())) {
                return HANDBALL;
            } else if (sport.equalsIgnoreCase(context.getString(R.string.menu_college))
                    || sport.equalsIgnoreCase(COLLEGE.toString())) {
                return COLLEGE;
            }
            // Unrecognized text returns null, so callers must handle a null result.
            return null;
        }

        /**
         * Returns the fixed label, so name() and toString() differ: FOOTBALL.name() is "FOOTBALL"
         * while toString() is "Football".
         */
        @Override
        public String toString() {
            return this.value;
        }
    }


    /**
     * Returns the first constant in declaration order whose ribbon id equals the argument, or null
     * when none does.
     */
    public static LEAGUES getLeagueFromRibbonId(int ribbonId) {
        for (LEAGUES en : LEAGUES.values()) {
            if (en.getRibbonId() == ribbonId) {
                return en;
            }
        }
        return null;
    }

    /**
     * Resolves an init key to its league: an empty or null key maps to ALL_FOOT, otherwise the
     * result is the first constant whose initName equals the key exactly.
     */
    public static LEAGUES getLeagueFromInitName(String initName) {
        // TextUtils.isEmpty treats null and "" alike, so both return ALL_FOOT before the scan.
        if (TextUtils.isEmpty(initName)) {
            return LEAGUES.ALL_FOOT;
        }
        for (LEAGUES en : LEAGUES.values()) {
            // compareTo == 0 is exact, case-sensitive equality, and constants with a null initName
            // are skipped so the call on en.initName cannot throw. For example "Liga" finds
            // nothing, while "liga" returns FOOT_LIGA.
            if (en.initName != null && (en.initName.compareTo(initName) == 0)) {
                return en;
            }
        }
        // Unknown keys return null, as do tennis season keys, since tennis tournaments hold those
        // in categoriesTennis rather than in initName.
        return null;
    }

    /**
     * Finds the ribbon id of the first league of the given sport whose getOptaId result equals
     * optaId. Each iteration runs getOptaId first, so every constant triggers a settings lookup,
     * including those of other sports.
     */
    public static int getRibbonIdByOptaId(Context context, SPORTS sport, int optaId) {
        for (LEAGUES en : LEAGUES.values()) {
            // The sport check stops a league id shared across sports from matching the wrong
            // ribbon. For handball, ALL_HANDBALL wins over HANDBALL_WORLD_CUP because both report
            // the same id and ALL_HANDBALL comes first.
            if (en.getOptaId(context) == optaId && sport == en.getSport()) {
                return LEAGUES.getRibbonIdOf(en);
            }
        }
        // 0 signals that no league of that sport has the id.
        return 0;
    }

    /**
     * Returns the ALL_ entry of a sport; each of the seven SPORTS constants has a case, and
     * switching on a null sport throws NullPointerException.
     */
    public static LEAGUES getAllLeagueBySport(SPORTS sport) {
        switch (sport) {
            case FOOTBALL:
                return LEAGUES.ALL_FOOT;
            case TENNIS:
                return LEAGUES.ALL_TENNIS;
            case BASKETBALL:
                return LEAGUES.ALL_BASKETBALL;
            case RUGBY:
                return LEAGUES.ALL_RUGBY;
            case MOTORSPORTS:
                return LEAGUES.ALL_MOTORSPORTS;
            case HANDBALL:
                return LEAGUES.ALL_HANDBALL;
            case COLLEGE:
                return LEAGUES.ALL_COLLEGE;
        }
        // Reached only for a value with no case above.
        return null;
    }

    /**
     * Scans every league of every sport in the init settings and returns the pipelineId of the
     * first league whose id equals optaId, or null when none does. The order of the sports list
     * decides the result if one id appears under two sports, and a null sports or leagues list
     * throws NullPointerException.
     */
    public static String getPipelineId(Context context, int optaId) {
        MelsazaApplication app = (MelsazaApplication) context.getApplicationContext();
        Settings settings = app.getInit();
        for (Sports sports : settings.sports) {
            for (League league : sports.leagues) {
                if (league.id == optaId) {
                    return league.pipelineId;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getPipelineId, but returns the sport field of the Sports block that holds the
     * match, so both helpers settle on the same league for a given id.
     */
    public static String getSportName(Context context, int optaId) {
        MelsazaApplication app = (MelsazaApplication) context.getApplicationContext();
        Settings settings = app.getInit();
        for (Sports sports : settings.sports) {
            for (League league : sports.leagues) {
                if (league.id == optaId) {
                    // Returns the sport string from settings, not a SPORTS constant;
                    // SPORTS.getSportByString can convert it when it matches one of the labels it
                    // checks.
                    return sports.sport;
                }
            }
        }
        return null;
    }

    /**
     * Builds a team logo URL by putting teamId into the path; a null teamId is formatted as the
     * text "null".
     */
    public static String getSdApiLogo(String teamId) {
        return String.format("https://static.example/optasd_logos/%s.png", teamId);
    }

    /**
     * Same pattern for competition logos, with teamId filling the single %s slot.
     */
    public static String getCompSdApiLogo(String teamId) {
        return String.format("https://static.example/content/New_icons_2019/Android/%s.png", teamId);
    }

    /**
     * Compile-time constant like DEACTIVATE_ADS, so its value is copied into the classes that read
     * it when they are compiled.
     */
    public static final boolean ENABLE_LOGS = false;

}
