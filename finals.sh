#!/bin/sh
# Replaces result/ with copies of final/ and finalstep/, so a run's outputs outlive del.pl.
rm -rf result
mkdir result
cp -r final finalstep result/
