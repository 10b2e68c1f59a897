#!/bin/bash
# AAR classes -> target/classes, AAR res and packages -> aapt (R classes); then the engine stand-in.
set -e
cd target
mkdir -p gen native
S=() P=org.cocos2dx.lib
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -d $d/res ] && S+=(-S $d/res)
  P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages $P
J=${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(command -v javac))))}
gcc -shared -fPIC -I$J/include -I$J/include/linux -o native/libcocos2dcpp.so ../stubs/cocos2dcpp.c
