package com.zalmelia.foodstore;

public final class R {

  private R() {}

  public static final class color {
    public static int black = 2131034145;

    public static int ic_launcher_background = 2131034208;

    public static int white = 2131034884;

    private color() {}
  }

  public static final class drawable {
    public static int burger = 2131165314;

    public static int curry = 2131165315;

    public static int fish = 2131165321;

    public static int fries = 2131165322;

    public static int ic_launcher_background = 2131165333;

    public static int ic_launcher_foreground = 2131165334;

    public static int noodles = 2131165402;

    public static int pasta = 2131165416;

    public static int pizza = 2131165417;

    public static int profile = 2131165418;

    public static int rice = 2131165419;

    public static int salad = 2131165420;

    public static int sandwich = 2131165421;

    public static int soup = 2131165422;

    public static int squarebutton = 2131165423;

    public static int sushi = 2131165424;

    public static int tacos = 2131165425;

    private drawable() {}
  }

  public static final class id {
    public static int Password = 2131230727;

    public static int address = 2131230792;

    public static int back_ = 2131230809;

    public static int button = 2131230821;

    public static int credits = 2131230857;

    public static int food_description = 2131230920;

    public static int food_img = 2131230921;

    public static int food_name = 2131230922;

    public static int login = 2131230968;

    public static int name = 2131231029;

    public static int password = 2131231074;

    public static int price = 2131231084;

    public static int pro_user = 2131231085;

    public static int rv = 2131231099;

    public static int sign_up = 2131231129;

    public static int signup = 2131231130;

    public static int textView = 2131231184;

    public static int user = 2131231215;

    public static int username = 2131231216;

    private id() {}
  }

  public static final class layout {
    public static int activity_login = 2131427356;

    public static int activity_main = 2131427357;

    public static int activity_signup = 2131427358;

    public static int food_items_layout = 2131427375;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_FoodStore = 2131755097;

    public static int Theme_FoodStore = 2131755560;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    private xml() {}
  }
}
